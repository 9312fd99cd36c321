/*
 * An immutable pair in which the message may be null but the code never is.
 */
package errors

/** An error: its code as [toString], its message as [details]. */
class ErrorInfo(private val code: String, private val message: String?) {
    fun details(): String? = message

    override fun toString() = code
}
