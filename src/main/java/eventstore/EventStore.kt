/*
 * Tallies dropped events by count, reason and log source, and nests an untyped step over rows.
 */
package eventstore

import reporting.DroppedEvents

interface EventStore {
    fun recordDroppedEvent(count: Int, reason: DroppedEvents.Reason, logSource: String)

    /** A step over the store's rows. */
    interface Transform {
        fun apply(cursor: Any?): Any?
    }
}
