/*
 * Declares the host API and builds its error replies through ListHelpers.
 */
package videoplugin

object VideoMessages {

    /** The video plugin's host side, which the channel's calls reach. */
    interface HostApi

    fun wrapError(e: Throwable): ArrayList<Any?> = util.ListHelpers.wrapError(e)
}
