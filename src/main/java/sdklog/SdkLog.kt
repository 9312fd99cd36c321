/*
 * Each logging method checks its fixed level against the config's minimum. With a minimum of 1,
 * debug (0) is dropped, while info (1) and error (3) are written. With a minimum of 2, only error
 * calls log.
 */
package sdklog

import android.util.Log

/** The SDK's log. Levels: 0 debug, 1 info, 2 warning, 3 error; nothing is logged while [config] is null. */
object SdkLog {
    var config: Config? = null

    fun debug(tag: String, message: String) {
        if (config?.isEnabled(0) == true) Log.d(tag, message)
    }

    fun info(tag: String, message: String) {
        if (config?.isEnabled(1) == true) Log.i(tag, message)
    }

    fun error(e: Throwable, tag: String, message: String) {
        if (config?.isEnabled(3) == true) Log.e(tag, message, e)
    }

    class Config(private val minLevel: Int) {
        fun isEnabled(level: Int) = level >= minLevel
    }
}
