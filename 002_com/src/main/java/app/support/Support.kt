package app.support

import app.support.refs.CleanupRef
import app.timesync.TimeResponse
import app.ui.render.ClickableSurface
import com.datadog.android.api.InternalLogger
import java.lang.ref.ReferenceQueue

/** Keeps the last good time-server answer. */
class ResponseStore {
    @Volatile
    var last: TimeResponse? = null
        private set

    fun save(response: TimeResponse) {
        last = response
    }
}

/** Datadog's InternalLogger.log, its level and defaults as in ClickableSurface.J. */
object Logging {
    fun log(
        sink: InternalLogger, level: Int, target: InternalLogger.Target, message: () -> String,
        throwable: Throwable?, onlyOnce: Boolean, mask: Int,
    ) = ClickableSurface.J(sink, level, target, message, throwable, onlyOnce, mask)
}

/**
 * Cleans up after resources whose owners were collected: TaskDispatcher kind 11 waits on [referenceQueue]
 * and hands each reference to [clean], forever.
 */
class CleanupLoop(private val onCleaned: (Any?) -> Unit) {
    val referenceQueue = ReferenceQueue<Any>()

    fun clean(ref: CleanupRef) {
        onCleaned(ref.resource)
        ref.resource = null
    }
}
