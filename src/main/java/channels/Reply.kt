/*
 * A single method that accepts one reply value of type T.
 */
package channels

interface Reply<T> {
    fun reply(reply: T)
}
