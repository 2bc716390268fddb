package logging

import android.util.Log

/** The sync SDK's log (its tags start with VZBSDK). */
object Logger {
    @JvmStatic
    fun verbose(tag: String, message: String) {
        Log.v(tag, message)
    }

    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }

    /** [info] under the name DeviceNetworkInfo uses. */
    @JvmStatic
    fun logInfo(tag: String, message: String) = info(tag, message)

    /** [debug] under the name DeviceNetworkInfo uses. */
    @JvmStatic
    fun logDebug(tag: String, message: String) = debug(tag, message)
}
