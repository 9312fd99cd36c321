/*
 * Runs on a pool thread and chooses its work by kind; only kind 3 has work, and any other kind
 * does nothing. Kind 3 initializes the named app with the given options, then settles source with
 * that result or with the Exception thrown.
 */
package support

import com.google.android.gms.tasks.TaskCompletionSource
import plugin.PluginApiImpl
import plugin.PluginMessages

/** Pool work picked by [kind]. */
class BackgroundTask(
    private val api: PluginApiImpl,
    private val options: PluginMessages.CallOptions?,
    private val name: String?,
    private val source: TaskCompletionSource<Any?>,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            // Runs the plugin call and completes source with its result or exception.
            3 -> try {
                source.setResult(api.initializeApp(name, options))
            } catch (e: Exception) {
                source.setException(e)
            }
        }
    }
}
