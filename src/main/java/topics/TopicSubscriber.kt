/*
 * syncIfNeeded replays the queued operations in order onto an insertion-ordered set, so the last
 * operation for a topic wins. It then empties the queue.
 */
package topics

/** The subscribed [topics], and queued operations: true subscribes to the topic, false unsubscribes. */
class TopicSubscriber(private val pending: MutableList<Pair<String, Boolean>>) {
    val topics = LinkedHashSet<String>()

    fun syncIfNeeded() {
        for ((topic, subscribe) in pending) {
            if (subscribe) topics.add(topic) else topics.remove(topic)
        }
        pending.clear()
    }
}
