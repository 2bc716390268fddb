package app.timesync.client

import android.os.SystemClock
import app.timesync.TimeResponse
import com.lyft.kronos.Clock

/** Asks a time server for the time. */
fun interface TimeClient {
    fun request(host: String, timeoutMs: Long): TimeResponse

    companion object {
        /** The NTP client (Kronos's SntpClient) on the device's clocks. */
        fun ntp(): TimeClient {
            val clock = object : Clock {
                override fun getCurrentTimeMs() = System.currentTimeMillis()
                override fun getElapsedTimeMs() = SystemClock.elapsedRealtime()
            }
            val sntp = KronosSntp.create(clock)
            return TimeClient { host, timeoutMs ->
                val response = sntp.requestTime(host, timeoutMs)
                val elapsed = SystemClock.elapsedRealtime()
                TimeResponse(response.currentTimeMs - response.offsetMs, response.offsetMs, elapsed)
            }
        }
    }
}
