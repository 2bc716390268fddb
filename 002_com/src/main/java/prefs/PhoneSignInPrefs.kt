package prefs

import android.content.SharedPreferences

/** The sync SDK's preferences ("clasp_local_preferences") and their editor, once the SDK has started. */
object PhoneSignInPrefs {
    @JvmField
    var preferences: SharedPreferences? = null

    @JvmField
    var editor: SharedPreferences.Editor? = null
}
