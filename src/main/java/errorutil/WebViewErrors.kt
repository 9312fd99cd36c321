/*
 * Delegates to util.ListHelpers.wrapError and exposes the result as a read-only List.
 */
package errorutil

object WebViewErrors {
    fun wrapError(e: Throwable): List<Any?> = util.ListHelpers.wrapError(e)
}
