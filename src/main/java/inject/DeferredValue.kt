/*
 * Nests only the handler, which receives a ValueProvider to read from.
 */
package inject

interface DeferredValue {
    /** Called once the value's provider is available. */
    interface Handler {
        fun handle(provider: ValueProvider)
    }
}
