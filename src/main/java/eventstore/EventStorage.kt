/*
 * Implemented by SqlEventStore, which drops the event times older than its retention window.
 */
package eventstore

interface EventStorage {
    /** Removes the events past retention and returns how many were removed. */
    fun cleanUp(): Int
}
