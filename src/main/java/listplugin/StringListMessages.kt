/*
 * A marker HostApi, plus wrapError delegating to util.ListHelpers.wrapError.
 */
package listplugin

object StringListMessages {

    interface HostApi

    fun wrapError(e: Throwable): ArrayList<Any?> = util.ListHelpers.wrapError(e)
}
