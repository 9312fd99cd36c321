/*
 * fail always throws IllegalStateException; its Nothing type lets callers use it as an expression.
 */
package support

/** Failures of the app's own invariants. */
object Failures {
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}
