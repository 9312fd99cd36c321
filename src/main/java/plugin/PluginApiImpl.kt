/*
 * Initializes a Firebase app from call options, and in its companion routes a task's completion to
 * a PluginCallReply listener.
 */
package plugin

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp

class PluginApiImpl : PluginMessages.HostApi {

    /** Initializes the Firebase app [name] with [options]; the result is the new app's options. */
    fun initializeApp(name: String?, options: PluginMessages.CallOptions?): Map<String, Any?> {
        // Only apiKey, appId and projectId are passed on; the !! calls throw NullPointerException
        // on null options or a null name.
        val values = mapOf("apiKey" to options!!.apiKey, "appId" to options.appId, "projectId" to options.projectId)
        return FirebaseApp.initializeApp(name!!, values).options
    }

    companion object {
        fun completeWith(source: TaskCompletionSource<Any?>, reply: PluginCallReply) {
            source.task.addOnCompleteListener(reply)
        }
    }
}
