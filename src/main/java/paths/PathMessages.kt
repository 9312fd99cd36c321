/*
 * A marker PathApi, plus wrapError delegating to util.ListHelpers.wrapError.
 */
package paths

object PathMessages {

    interface PathApi

    fun wrapError(e: Throwable): ArrayList<Any?> = util.ListHelpers.wrapError(e)
}
