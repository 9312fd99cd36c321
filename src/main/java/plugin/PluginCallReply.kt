/*
 * Forwards a finished task's outcome to a message reply. ListHelpers.completed builds it: on
 * success the result is put first in the given list, and on failure the exception becomes an error
 * reply.
 */
package plugin

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import messaging.MessageReply
import util.ListHelpers

/** Sends a finished call's result in [list], or its wrapped error, to [reply]. */
class PluginCallReply(private val list: ArrayList<Any?>, private val reply: MessageReply) : OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        reply.send(ListHelpers.completed(task, list))
    }
}
