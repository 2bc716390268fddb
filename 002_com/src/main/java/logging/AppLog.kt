package logging

import android.util.Log

/** The sync SDK's log. */
object AppLog {
    @JvmStatic
    fun logInfo(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun logDebug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
