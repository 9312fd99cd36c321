/*
 * Events are created by name and filled through put, which takes the value before the key. A
 * repeated key overwrites its value, and send keeps duplicate events.
 */
package sdklog

/** Builds the SDK's analytics events and keeps the sent ones, in order, in [sent]. */
class EventTracker {
    val sent = mutableListOf<Event>()

    fun newEvent(name: String) = Event(name)

    fun send(event: Event) {
        sent.add(event)
    }

    class Event(val name: String) {
        val fields = mutableMapOf<String, Any?>()

        fun put(value: Any?, key: String) {
            fields[key] = value
        }
    }
}
