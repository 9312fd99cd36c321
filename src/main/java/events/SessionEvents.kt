/*
 * Nests only the dispatcher; errors arrive as plain Exception values.
 */
package events

interface SessionEvents {
    /** Handed in by the caller: gets the errors of a session. */
    interface Dispatcher {
        fun onError(e: Exception)
    }
}
