/*
 * Gathers the maps plugin's message types: an error with a nullable code and details, two marker
 * APIs and the renderer enum; wrapError delegates to util.ListHelpers.
 */
package maps

object MapsMessages {

    /** An error that the maps calls reply with: its code, message and details travel to the caller. */
    class ApiError(val code: String?, message: String?, val details: Any?) : Throwable(message)

    interface InitializerApi

    enum class RendererType { LEGACY, LATEST }

    interface MapsApi

    fun wrapError(e: Throwable): ArrayList<Any?> = util.ListHelpers.wrapError(e)
}
