package app.installations

import com.google.android.gms.tasks.Task

/** The app installation's id and an auth token for it. */
interface InstallationSource {
    fun requestId(): Task<String>

    fun requestToken(): Task<String>
}
