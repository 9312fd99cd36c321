/*
 * One accessor whose result is untyped and may be null.
 */
package components

/** Handed in by the caller: yields a component once it is available. */
interface ComponentProvider {
    fun get(): Any?
}
