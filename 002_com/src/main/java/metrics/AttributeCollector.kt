package metrics

import app.device.network.Callback
import app.device.network.CommandError
import net.melsatia.ResultCallback2
import org.json.JSONObject
import threads.ThreadPools

/**
 * Collects metrics attributes from [providers], each telling its callback of a JSON object of them, into
 * [attributes]; the caller gets them once every provider has finished, or those so far after [timeoutMs].
 */
class AttributeCollector(private val providers: List<(Callback) -> Unit>, private val timeoutMs: Long) {
    @JvmField
    val attributes = JSONObject()
    private var pending = providers.size
    private var done = false

    fun collect(callback: Callback) {
        val result = ResultCallback2(2, Once(callback), this)
        ThreadPools.mainHandler.postDelayed({ result.onFailure(CommandError("EXCEEDED_TIMEOUT", "Collecting attributes")) }, timeoutMs)
        if (providers.isEmpty()) result.onSuccess(attributes)
        providers.forEach { it(ResultCallback2(3, this, result)) }
    }

    /** One provider is done (called under the [attributes] lock). */
    fun providerFinished(result: ResultCallback2) {
        if (--pending == 0) result.onSuccess(attributes)
    }

    /** Passes on the first outcome only. */
    private inner class Once(private val callback: Callback) : Callback {
        override fun onSuccess(result: Any?) {
            if (first()) callback.onSuccess(result)
        }

        override fun onFailure(error: CommandError) {
            if (first()) callback.onFailure(error)
        }

        private fun first(): Boolean = synchronized(attributes) { !done.also { done = true } }
    }
}
