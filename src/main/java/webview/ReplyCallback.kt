/*
 * Wraps each value in a one-element list, so a null value is replied as [null].
 */
package webview

/** Replies `[value]` once it gets the value. */
class ReplyCallback(private val reply: channels.Reply<Any?>) {
    fun success(value: Any?) = reply.reply(listOf(value))
}
