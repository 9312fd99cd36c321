/*
 * A generic variant in which the message and the reply share the type T.
 */
package channels

/** A channel whose handler gets each incoming message with the reply to answer it through. */
interface MessageChannel {
    interface Handler<T> {
        fun onMessage(message: T, reply: Reply<T>)
    }
}
