/*
 * A marker HostApi, plus wrapError delegating to util.ListHelpers.wrapError.
 */
package pathplugin

object PathMessages {

    interface HostApi

    fun wrapError(e: Throwable): ArrayList<Any?> = util.ListHelpers.wrapError(e)
}
