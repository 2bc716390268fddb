/*
 * Exposes the stored session id as a StateFlow that stays null until refreshSession first reads
 * the preferences, so callers refresh before they check it.
 */
package app.chat

import android.content.SharedPreferences
import app.player.AuthRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/** The session id kept under "session_id" in [preferences]; null while signed out. */
class AuthRepositoryImpl(private val preferences: SharedPreferences) : AuthRepository {
    private val _session = MutableStateFlow<String?>(null)
    val session: StateFlow<String?> = _session.asStateFlow()

    override suspend fun refreshSession() {
        // Reads the preference on the IO dispatcher; if the key is missing, the flow is set back
        // to null.
        _session.value = withContext(Dispatchers.IO) { preferences.getString("session_id", null) }
    }
}
