/*
 * Nests the callback of a pending key event two levels deep.
 */
package keyboard

interface KeyboardRouter {
    interface PendingEvent {
        /** Told whether the framework handled the key event. */
        interface Callback {
            fun onHandled(handled: Boolean)
        }
    }
}
