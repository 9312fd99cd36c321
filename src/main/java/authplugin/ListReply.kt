/*
 * Replies on a channel with either the result inserted at the front of the list, or an
 * errors.ApiException carrying the AuthError's code and message, wrapped by ListHelpers.
 */
package authplugin

import channel.MessageReply
import util.ListHelpers

class ListReply(private val wrapped: ArrayList<Any?>, private val reply: MessageReply) {
    fun success(result: Any?) = reply.reply(wrapped.apply { add(0, result) })

    fun error(error: AuthMessages.AuthError) = reply.reply(ListHelpers.wrapError(errors.ApiException(error.code, error.message, null)))
}
