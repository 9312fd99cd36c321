/*
 * Nests two callbacks: a handler that takes each call with its MessageReply, and a reply that
 * receives the other side's untyped answer.
 */
package messaging

/** A channel whose handler gets each call with the reply to answer it through. */
interface MessageChannel {
    interface Handler {
        fun dispatchCall(message: Any?, reply: MessageReply)
    }

    /** Gets the answer that the other side sent back for a message. */
    interface Reply {
        fun onKeyEventReply(reply: Any?)
    }
}
