/*
 * Listeners are plain lambdas taking a String; the interface offers no way to remove one.
 */
package apptokens

/** Handed in by the caller: issues tokens and tells its listeners each new one. */
interface TokenSource {
    fun addTokenListener(listener: (String) -> Unit)
}
