/*
 * A single reply method taking any value, null included.
 */
package channel

interface MessageReply {
    fun reply(reply: Any?)
}
