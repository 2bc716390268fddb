package app.device.network

import app.tasks.TaskDispatcher
import logging.Logger
import net.melsatia.ResultCallback2
import threads.ThreadPools
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL

/**
 * A sync SDK request that is tried again on failure while [retriesLeft] and its [retryPolicy] allow. [state]:
 * 0 new, 1 running, 3 timed out, 4 finished, 5 cancelled. Each try's outcome goes through a retrying
 * ResultCallback2; a success reaches the callback in [callbackRef].
 */
abstract class Command(
    @JvmField val tag: String,
    @JvmField var retriesLeft: Int,
    @JvmField val retryPolicy: RetryPolicy?,
    private val timeoutMs: Long = 0,
) {
    @JvmField
    var state: Int = 0

    @JvmField
    var callbackRef: WeakReference<*>? = null

    /** One try: tells [callback] of its outcome. */
    protected abstract fun perform(callback: Callback)

    open fun cleanup() {}

    /** Starts a try on the SDK's executor; the [first] one also keeps [callback] and starts the time-out. */
    fun execute(callback: Callback, first: Boolean) {
        if (first) {
            synchronized(this) {
                callbackRef = WeakReference(callback)
                state = 1
            }
            if (timeoutMs > 0) ThreadPools.mainHandler.postDelayed(TaskDispatcher(this), timeoutMs)
        }
        val result = ResultCallback2(this, callback)
        ThreadPools.executor.execute { perform(result) }
    }

    companion object {
        /** The time-out of [command] (held by the caller's lock): unless it has ended, it fails [callback]. */
        @JvmStatic
        fun attachCallback(command: Command, callback: Callback?) {
            if (command.state == 3 || command.state == 4 || command.state == 5) return
            command.state = 3
            command.cleanup()
            Logger.debug(command.tag, "Command timed out")
            callback?.onFailure(CommandError("EXCEEDED_TIMEOUT", "No result within ${command.timeoutMs} ms"))
        }
    }
}

/** A GET of [url]: the body on a 2xx answer, else an HTTP_4XX_ERROR, HTTP_5XX_ERROR or NETWORK_ERROR. */
class HttpCommand(tag: String, private val url: String, retries: Int, retryPolicy: RetryPolicy?, timeoutMs: Long = 0) :
    Command(tag, retries, retryPolicy, timeoutMs) {
    override fun perform(callback: Callback) {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            val code = connection.responseCode
            if (code in 200..299) {
                callback.onSuccess(connection.inputStream.bufferedReader().use { it.readText() })
            } else {
                callback.onFailure(CommandError(if (code < 500) "HTTP_4XX_ERROR" else "HTTP_5XX_ERROR", "HTTP $code from $url"))
            }
        } catch (e: IOException) {
            callback.onFailure(CommandError("NETWORK_ERROR", e.message))
        } finally {
            connection.disconnect()
        }
    }
}
