package app.config.realtime

import app.installations.InstallationSource
import app.tasks.TaskDispatcher
import com.google.android.gms.common.util.Clock
import com.google.android.gms.tasks.Task
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/** When the current backoff ends. */
class BackoffState(val endTime: Date)

/** The backoff of the realtime stream: each failure doubles the wait, from one second. */
class BackoffMetadata {
    @Volatile var endTime = Date(0)
    @Volatile var failures = 0

    fun backoffState() = BackoffState(endTime)
}

/**
 * The realtime config stream to [url], opened with the app's installation id and token; TaskDispatcher kind 22
 * starts it unless a backoff runs or it is already [connecting] or open ([stream]).
 */
class StreamConnection(
    private val url: String,
    val installations: InstallationSource,
    val executor: ScheduledExecutorService,
    val clock: Clock,
) {
    val metadata = BackoffMetadata()
    var connecting = false
    @Volatile var stream: HttpURLConnection? = null

    @Synchronized
    fun canConnect(): Boolean = !connecting && stream == null

    /** Tries again once the backoff ends. */
    fun retryLater() {
        synchronized(this) { connecting = false }
        val delay = maxOf(0L, metadata.endTime.time - clock.currentTimeMillis())
        executor.schedule(TaskDispatcher(this, 22), delay, TimeUnit.MILLISECONDS)
    }

    /** Opens the stream for installation [id] with [token]; fails unless the service answers 200. */
    fun open(id: String, token: String): HttpURLConnection {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.setRequestProperty("X-Installation-Id", id)
        connection.setRequestProperty("X-Installation-Token", token)
        if (connection.responseCode != 200) throw IOException("Realtime stream answered ${connection.responseCode}").also { connection.disconnect() }
        return connection
    }

    /** The outcome of opening: keep the stream, or back off and retry. */
    fun onOpened(opened: Task<*>): HttpURLConnection? {
        if (opened.isSuccessful) {
            stream = opened.result as HttpURLConnection
            metadata.failures = 0
            synchronized(this) { connecting = false }
        } else {
            metadata.failures++
            metadata.endTime = Date(clock.currentTimeMillis() + (1000L shl minOf(metadata.failures - 1, 10)))
            retryLater()
        }
        return stream
    }
}
