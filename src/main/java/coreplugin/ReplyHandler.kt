/*
 * Runs once its task finishes and sends exactly one reply, built by ListHelpers.completed from the
 * task and the prepared list.
 */
package coreplugin

import channels.Reply
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import util.ListHelpers

/** Replies a finished task's result in [wrapped], or its wrapped error. */
class ReplyHandler(private val wrapped: ArrayList<Any?>, private val reply: Reply<Any?>) : OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        reply.reply(ListHelpers.completed(task, wrapped))
    }
}
