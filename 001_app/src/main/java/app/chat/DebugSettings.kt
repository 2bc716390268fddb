/*
 * Exposes five entries of the given DebugPreferences as direct properties, each taken once at
 * construction from the matching debugPreferences property.
 */
package app.chat

import prefs.DebugPreferences
import prefs.PreferenceEntry

internal class DebugSettings(val debugPreferences: DebugPreferences) {
    val enableLogging: PreferenceEntry = debugPreferences.enableLogging
    val enableMocks: PreferenceEntry = debugPreferences.enableMocks
    val showOverlay: PreferenceEntry = debugPreferences.showOverlay
    val useStaging: PreferenceEntry = debugPreferences.useStaging
    val forceRefresh: PreferenceEntry = debugPreferences.forceRefresh

}
