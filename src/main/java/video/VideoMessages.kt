/*
 * Declares the player API and builds its error replies through ListHelpers.
 */
package video

object VideoMessages {

    /** The video player plugin's side of the channel. */
    interface PlayerApi

    fun wrapError(e: Throwable): ArrayList<Any?> = util.ListHelpers.wrapError(e)
}
