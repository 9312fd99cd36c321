/*
 * Declares the callback that is invoked, as an operator call, with each scheduled item.
 */
package work

interface Scheduler {
    /** Called with each scheduled item. */
    interface Callback {
        operator fun invoke(listener: Any?)
    }
}
