/*
 * Forwards a finished task to a ListReply: its result on success, otherwise its exception
 * converted by authplugin.AuthErrors.
 */
package authplugin

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class TaskResultForwarder(private val listReply: ListReply, val kind: Int) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        if (task.isSuccessful) listReply.success(task.result) else listReply.error(AuthErrors.fromException(task.exception!!))
    }
}
