/*
 * Exposes five developer switches, each a PreferenceEntry over one private shared-preferences file
 * named "debug".
 */
package prefs

import android.content.Context

/** The developer switches, kept in the app's "debug" preferences. */
class DebugPreferences(context: Context) {
    /**
     * Shared by every entry; each entry reads its key when asked, defaulting to off.
     */
    private val preferences = context.getSharedPreferences("debug", Context.MODE_PRIVATE)
    val enableLogging = PreferenceEntry(preferences, "enable_logging")
    val enableMocks = PreferenceEntry(preferences, "enable_mocks")
    val showOverlay = PreferenceEntry(preferences, "show_overlay")
    val useStaging = PreferenceEntry(preferences, "use_staging")
    val forceRefresh = PreferenceEntry(preferences, "force_refresh")
}
