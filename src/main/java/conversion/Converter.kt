/*
 * One untyped function from any value, possibly null, to another.
 */
package conversion

/** Turns one value into another. */
interface Converter {
    fun apply(cursor: Any?): Any?
}
