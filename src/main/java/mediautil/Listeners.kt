/*
 * Nests a generic event type, typed by its listener T.
 */
package mediautil

interface Listeners {

    /** Tells one listener about an event. */
    interface Event<T> {
        fun invoke(listener: T)
    }
}
