package app.timesync.client

import app.timesync.TimeResponse

/** Asks a time server for the time. */
fun interface TimeClient {
    fun request(host: String, timeoutMs: Long): TimeResponse
}
