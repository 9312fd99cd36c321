/*
 * An in-memory store that implements both storage contracts: cleanUp prunes event times by age,
 * and recordDroppedEvent sums counts for each pair of log source and reason.
 */
package eventstore

import reporting.DroppedEvents

/**
 * Keeps the time each event was stored and the dropped-event counts by log source and reason;
 * events older than [retentionMillis] go at the next [cleanUp].
 */
class SqlEventStore(private val retentionMillis: Long) : EventStorage, EventStore {
    /** Storage times of the kept events, in epoch milliseconds. */
    val eventTimes = ArrayList<Long>()
    val droppedCounts = HashMap<Pair<String, DroppedEvents.Reason>, Long>()

    override fun cleanUp(): Int {
        // With retention 60000 and now 1000000, the cutoff is 940000: a time of 939999 is removed,
        // and exactly 940000 stays.
        val cutoff = System.currentTimeMillis() - retentionMillis
        val before = eventTimes.size
        eventTimes.removeAll { it < cutoff }
        // The drop in size is the result; it is zero when nothing was old enough.
        return before - eventTimes.size
    }

    override fun recordDroppedEvent(count: Int, reason: DroppedEvents.Reason, logSource: String) {
        // merge adds to any existing total, so recording 2 and then 3 for the same source and
        // reason stores 5, kept as a Long.
        droppedCounts.merge(Pair(logSource, reason), count.toLong(), Long::plus)
    }

    /** One step of work over a query's cursor. */
    interface Step<T, R> {
        fun apply(cursor: T): R
    }

    /** A name/value pair read from a row. */
    data class Entry(val name: String?, val value: String?)
}
