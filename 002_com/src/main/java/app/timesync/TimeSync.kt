package app.timesync

import app.logging.LoggerHolder
import app.support.ResponseStore
import app.timesync.client.TimeClient
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/** Whether a time sync is under way (STOPPED: the service was shut down). */
enum class SyncState { IDLE, SYNCING, STOPPED }

/**
 * A time server's answer: the device's clock when it came ([deviceTime]), the server's [offset] from it and
 * the elapsed-realtime clock then ([deviceElapsed]), all in ms.
 */
class TimeResponse(val deviceTime: Long, val offset: Long, val deviceElapsed: Long)

/**
 * Syncs the clock with the first of [hosts] that answers in time ([maxLatencyMs]); TaskDispatcher kind 2
 * does a sync. The good answer goes to [responseStore]; failures to [logger].
 */
class TimeSyncService(
    val hosts: List<String>,
    val client: TimeClient,
    val responseStore: ResponseStore,
    val logger: LoggerHolder,
    val requestTimeoutMs: Long,
    val maxLatencyMs: Long,
) {
    val state = AtomicReference(SyncState.IDLE)
    val lastSyncTime = AtomicLong(0L)

    /** Fails once the service has been shut down. */
    fun prepare() {
        check(state.get() != SyncState.STOPPED) { "Service already shutdown" }
    }
}
