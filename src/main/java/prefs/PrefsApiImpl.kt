/*
 * Binds the preferences API to one given SharedPreferences instance.
 */
package prefs

import android.content.SharedPreferences

class PrefsApiImpl(val preferences: SharedPreferences) : PrefsMessages.PrefsApi
