/*
 * Hooks a ReplyHandler onto a completion source's task, so the task's outcome gets replied.
 */
package coreplugin

import com.google.android.gms.tasks.TaskCompletionSource

object CorePlugin {

    fun listen(source: TaskCompletionSource<Any?>, handler: ReplyHandler) {
        source.task.addOnCompleteListener(handler)
    }
}
