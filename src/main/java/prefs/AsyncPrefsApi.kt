/*
 * Writes a long into a private preferences file chosen for each call; apply returns before the
 * value is persisted.
 */
package prefs

import android.content.Context

class AsyncPrefsApi(private val context: Context) {

    /** Writes into the preferences file that [options] names; the write reaches disk in the background. */
    fun putLong(key: String, value: Long, options: PrefsOptions) {
        context.getSharedPreferences(options.fileName, Context.MODE_PRIVATE).edit().putLong(key, value).apply()
    }
}
