/*
 * A single untyped accessor; the value may be null.
 */
package inject

/** Handed in by the caller: yields the injected value. */
interface ValueProvider {
    fun get(): Any?
}
