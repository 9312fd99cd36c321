/*
 * Delegates error-reply building to ListHelpers.wrapError and returns the result as a read-only
 * List.
 */
package replies

object ReplyErrors {
    fun wrapError(e: Throwable): List<Any?> = util.ListHelpers.wrapError(e)
}
