// Stand-in for the video-player SDK's network client (not served by any registry): plain URLConnection requests.
package com.valsafen.android.internal.network

import com.valsafen.android.api.network.http.RequestMediaType
import java.net.HttpURLConnection
import java.net.URL

class NetworkClient {
    fun createInterceptableRequest(
        method: String,
        url: URL,
        headers: MutableMap<String, String>,
        type: RequestMediaType,
    ): InterceptableRequest = InterceptableRequest(method, url, headers, type)
}

/** One request; [open] performs it and blocks until the whole body is read. */
class InterceptableRequest(
    val method: String,
    val url: URL,
    val headers: MutableMap<String, String>,
    val type: RequestMediaType,
) {
    fun open(): InterceptableResponse {
        val connection = url.openConnection()
        headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
        if (connection is HttpURLConnection) {
            connection.requestMethod = method
            if (connection.responseCode >= 400) {
                connection.disconnect()
                throw java.io.IOException("HTTP ${connection.responseCode} for $url")
            }
        }
        val body = connection.getInputStream().use { it.readBytes() }
        (connection as? HttpURLConnection)?.disconnect()
        return InterceptableResponse(this, body)
    }
}

class InterceptableResponse(val request: InterceptableRequest, private val body: ByteArray) {
    fun getBody(): ByteArray = body
}
