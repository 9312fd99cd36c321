/*
 * Stores strings in one given preferences file, committing synchronously and returning whether the
 * write succeeded.
 */
package prefs

import android.content.SharedPreferences

class LegacyPrefsApiImpl(private val preferences: SharedPreferences) : PrefsMessages.PrefsApi {

    fun putString(key: String?, value: String?): Boolean = preferences.edit().putString(key, value).commit()
}
