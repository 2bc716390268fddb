package prefs

import android.content.SharedPreferences

/** One on/off setting stored under [key]. */
class PreferenceEntry(private val preferences: SharedPreferences, val key: String) {
    val enabled: Boolean get() = preferences.getBoolean(key, false)
}
