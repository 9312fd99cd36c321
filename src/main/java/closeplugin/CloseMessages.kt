/*
 * A marker HostApi, plus wrapError, which delegates entirely to util.ListHelpers.wrapError.
 */
package closeplugin

object CloseMessages {

    interface HostApi

    fun wrapError(e: Throwable): ArrayList<Any?> = util.ListHelpers.wrapError(e)
}
