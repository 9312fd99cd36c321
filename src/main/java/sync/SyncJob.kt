/*
 * process hands the given list's items to handler in order and then clears that list. If the
 * handler throws, the list is left uncleared.
 */
package sync

/** Work waiting in [pending] until processing hands each item to [handler]. */
class SyncJob(private val handler: (Any?) -> Unit) {
    val pending = ArrayList<Any?>()

    fun process(pending: MutableList<Any?>) {
        pending.forEach(handler)
        pending.clear()
    }
}
