/*
 * Persists a string list as one JSON array text in SharedPreferences; commit() writes
 * synchronously and returns false if the write fails.
 */
package listplugin

import android.content.SharedPreferences
import org.json.JSONArray

class StringListHandler(private val preferences: SharedPreferences) : StringListMessages.HostApi {

    /** Stores [values] under [name] as a JSON array, keeping their order; returns commit()'s result. */
    fun call(name: String?, values: List<*>?): Boolean =
        preferences.edit().putString(name, JSONArray(values).toString()).commit()
}
