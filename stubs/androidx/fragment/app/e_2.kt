// Stand-in for a shrunk AndroidX Runnable (e_2): kind 10 sets a Firebase app's data-collection default
// and completes source with null or the exception.
package androidx.fragment.app

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp

class e_2(
    private val name: String?,
    private val enabled: Boolean?,
    private val source: TaskCompletionSource<Any?>,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            10 -> try {
                FirebaseApp.getInstance(name!!).dataCollectionDefaultEnabled = enabled
                source.setResult(null)
            } catch (e: Exception) {
                source.setException(e)
            }
        }
    }
}
