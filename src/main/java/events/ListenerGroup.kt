/*
 * Nests one operator interface, so an event can be called like a function.
 */
package events

interface ListenerGroup {

    /** Tells one listener of the group about an event. */
    interface Event {
        operator fun invoke(listener: Any?)
    }
}
