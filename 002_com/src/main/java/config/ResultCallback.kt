/*
 * A Callback whose only effect is logging: success at verbose level, failure at error level with
 * the CommandError as text; kind is stored but not read here.
 */
package config

import app.device.network.Callback
import app.device.network.CommandError
import logging.Logger

/** Logs the outcome of sending a status message. */
class ResultCallback(@JvmField val kind: Int) : Callback {
    override fun onSuccess(result: Any?) {
        Logger.verbose(TAG, "Status message sent")
    }

    override fun onFailure(error: CommandError) {
        Logger.error(TAG, "Status message not sent: $error")
    }

    private companion object {
        const val TAG = "VZBSDK_VideoStatusMonitorExtension"
    }
}
