/*
 * Builds an error reply list for a throwable by delegating to ListHelpers.wrapError.
 */
package replies

object ErrorReplies {
    fun wrap(e: Throwable): List<Any?> = util.ListHelpers.wrapError(e)
}
