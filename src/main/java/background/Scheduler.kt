/*
 * Nests a single-method callback whose execute may return any value, null included.
 */
package background

interface Scheduler {
    /** Work the scheduler runs in the background. */
    interface Callback {
        fun execute(): Any?
    }
}
