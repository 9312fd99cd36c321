package events

interface ListenerRegistry {
    /** One event, delivered to each registered listener in turn. */
    interface Event {
        fun invoke(p1: Any?)
    }
}
