/*
 * Answers a call either with the result inserted at the front of the given list or with an
 * ApiException wrapped by ListHelpers.
 */
package auth

import messaging.MessageReply
import util.ListHelpers

open class UserCallReply(private val list: ArrayList<Any?>, private val reply: MessageReply) {
    fun success(result: Any?) = reply.send(list.apply { add(0, result) })

    fun error(error: errors.ApiException) = reply.send(ListHelpers.wrapError(error))
}
