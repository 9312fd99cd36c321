/*
 * Declares the preferences API and builds its error replies through ListHelpers.
 */
package prefs

object PrefsMessages {

    interface PrefsApi

    fun wrapError(e: Throwable): ArrayList<Any?> = util.ListHelpers.wrapError(e)
}
