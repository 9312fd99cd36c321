/*
 * Names why events were dropped; reaching the retry limit is the only reason declared.
 */
package reporting

interface DroppedEvents {
    /** Why events were dropped. */
    enum class Reason { MAX_RETRIES_REACHED }
}
