package app.support

import app.support.refs.CleanupRef
import app.timesync.TimeResponse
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

/**
 * The default-argument forms of Datadog's InternalLogger.log. [level] is the level's ordinal + 1; bits 3, 4 and 5 of
 * [mask] leave throwable, onlyOnce and additionalProperties at their defaults.
 */
object Logging {
    /** InternalLogger.log to one target. */
    fun log(
        sink: InternalLogger, level: Int, target: InternalLogger.Target, message: () -> String,
        throwable: Throwable?, onlyOnce: Boolean, mask: Int,
    ) = sink.log(
        InternalLogger.Level.entries[level - 1], target, message,
        if (mask and 8 != 0) null else throwable, mask and 16 == 0 && onlyOnce, null
    )

    /** InternalLogger.log to several targets, with onlyOnce false. */
    fun log(
        sink: InternalLogger, level: Int, targets: List<InternalLogger.Target>, message: () -> String,
        throwable: Throwable?, mask: Int,
    ) = sink.log(
        InternalLogger.Level.entries[level - 1], targets, message, if (mask and 8 != 0) null else throwable, false, null
    )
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
