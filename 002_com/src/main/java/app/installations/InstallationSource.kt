package app.installations

import android.content.SharedPreferences
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

/** The app installation's id and an auth token for it. */
interface InstallationSource {
    fun requestId(): Task<String>

    fun requestToken(): Task<String>
}

/** An installation id kept in [prefs] (made once), with a fresh token for each request. */
class PreferenceInstallations(private val prefs: SharedPreferences) : InstallationSource {
    override fun requestId(): Task<String> = Tasks.forResult(
        synchronized(this) { prefs.getString("installation_id", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("installation_id", it).apply() } },
    )

    override fun requestToken(): Task<String> = Tasks.forResult(UUID.randomUUID().toString())
}
