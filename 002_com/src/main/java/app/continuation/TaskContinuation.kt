package app.continuation

import app.config.realtime.StreamConnection
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException
import java.net.HttpURLConnection

/**
 * Kind 9: once the installation id ([first]) and token ([second]) are in, opens [holder]'s realtime stream with
 * them; fails with the reason when either could not be had.
 */
class TaskContinuation(
    private val holder: StreamConnection,
    private val first: Task<*>,
    private val second: Task<*>,
    val kind: Int,
) : Continuation<List<Task<*>>, Task<HttpURLConnection>> {
    override fun then(task: Task<List<Task<*>>>): Task<HttpURLConnection> {
        if (!first.isSuccessful) return Tasks.forException(IOException("No installation id", first.exception))
        if (!second.isSuccessful) return Tasks.forException(IOException("No installation token", second.exception))
        return try {
            Tasks.forResult(holder.open(first.result as String, second.result as String))
        } catch (e: IOException) {
            Tasks.forException(e)
        }
    }
}
