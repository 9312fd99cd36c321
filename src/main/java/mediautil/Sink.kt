/*
 * A generic consumer; each call hands over one listener.
 */
package mediautil

/** Takes each listener handed to it. */
interface Sink<T> {
    fun accept(listener: T)
}
