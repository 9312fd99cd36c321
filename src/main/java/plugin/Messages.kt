/*
 * Holds the request type that HostApiHandler reads, and a wrapError delegating to ListHelpers.
 */
package plugin

import util.ListHelpers

/** The core plugin's app lookup message. */
object Messages {

    /** A lookup of the Firebase app named [appName]. */
    class Request(val appName: String?)

    fun wrapError(e: Throwable): ArrayList<Any?> = ListHelpers.wrapError(e)
}
