package prefs

/** Names the preferences file that an AsyncPrefsApi call works on. */
class PrefsOptions(val fileName: String)
