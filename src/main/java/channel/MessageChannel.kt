/*
 * Nests only the handler type; messages are untyped and may be null.
 */
package channel

/** A channel whose handler gets each incoming message with the reply to answer it through. */
interface MessageChannel {
    interface Handler {
        fun onMessage(message: Any?, reply: MessageReply)
    }
}
