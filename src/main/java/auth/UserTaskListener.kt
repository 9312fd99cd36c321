/*
 * Bridges a finished Play services task to a UserCallReply: success sends the task's result, and
 * failure sends an ApiException built by auth.AuthErrors.
 */
package auth

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

open class UserTaskListener(private val reply: UserCallReply, val kind: Int) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        if (task.isSuccessful) reply.success(task.result) else reply.error(AuthErrors.fromException(task.exception!!))
    }
}
