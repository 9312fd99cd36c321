/*
 * Nests a generic section type whose execute returns its result.
 */
package guard

interface SyncGuard {
    /** Work run while the guard is held; its result is handed back. */
    interface Section<T> {
        fun execute(): T
    }
}
