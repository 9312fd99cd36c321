/*
 * Nests an event type; unlike ListenerGroup's, its invoke is not an operator.
 */
package events

interface ListenerRegistry {
    /** One event, delivered to each registered listener in turn. */
    interface Event {
        fun invoke(listener: Any?)
    }
}
