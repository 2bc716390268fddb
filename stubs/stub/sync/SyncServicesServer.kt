// Stand-in for the sync SDK's config, IPv6 look-up and realtime services (not reachable here): an HTTP server on 127.0.0.1.
package stub.sync

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Stands in for the sync SDK's config service, IPv6 look-up service and realtime config stream: an HTTP
 * server on 127.0.0.1 (a free port). GET /config answers [config], /ipv6 the caller's own address as text and
 * /realtime a 200 to open the stream. While [failures] is above 0, each request is answered [failureCode]
 * (and counts it down).
 */
class SyncServicesServer : AutoCloseable {
    @Volatile var config = """{"version":1}"""
    @Volatile var failures = 0
    @Volatile var failureCode = 503
    @Volatile var requests = 0

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        for ((path, body) in listOf<Pair<String, (HttpExchange) -> String>>("/config" to { config }, "/ipv6" to { it.remoteAddress.address.hostAddress }, "/realtime" to { "{}" })) {
            createContext(path) { exchange ->
                requests++
                val failed = synchronized(this@SyncServicesServer) { failures > 0 && failures-- > 0 }
                val bytes = (if (failed) "unavailable" else body(exchange)).toByteArray()
                exchange.sendResponseHeaders(if (failed) failureCode else 200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
        }
        start()
    }

    val origin: String get() = "http://127.0.0.1:${server.address.port}"
    val configUrl: String get() = "$origin/config"
    val ipv6Url: String get() = "$origin/ipv6"

    override fun close() = server.stop(0)
}
