/*
 * Nests a handler that takes untyped messages and replies through channel.MessageReply.
 */
package host

interface HostChannel {
    interface Handler {
        fun onMessage(message: Any?, reply: channel.MessageReply)
    }
}
