// Stand-in for the PubNub service behind the real PubNub SDK (the crowd chat's server, not reachable here): an HTTP server on 127.0.0.1.
package stub.pubnub

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.text.Charsets.UTF_8

/**
 * Stands in for the PubNub service behind the real PubNub SDK: a small HTTP server on 127.0.0.1
 * (a free port) that keeps each channel's messages and message actions in memory and answers the
 * endpoints the SDK calls for the crowd chat: v3 history, message actions (get, add, remove),
 * publish, the subscribe long-poll, presence leave/heartbeat, and the list and download of files
 * shared on a channel ([shareFile] puts one there). Point the SDK's origin at [origin]
 * with secure = false. Long-polls return after [pollMillis] when nothing happens, as the real
 * service does after a few minutes.
 */
class PubNubServer(private val pollMillis: Long = 5_000) : AutoCloseable {
    private class Message(val channel: String, val timetoken: Long, val publisher: String?, val payload: JsonElement, val meta: JsonElement?)
    private class Action(val channel: String, val uuid: String?, val type: String, val value: String, val messageTimetoken: Long, val actionTimetoken: Long)
    private class Event(val channel: String, val timetoken: Long, val envelope: JsonObject)
    private class SharedFile(val channel: String, val id: String, val name: String, val bytes: ByteArray, val created: String)

    private val lock = ReentrantLock()
    private val changed = lock.newCondition()
    private val messages = mutableListOf<Message>()
    private val actions = mutableListOf<Action>()
    private val events = mutableListOf<Event>()
    private var lastTimetoken = 0L
    private var closed = false
    private val subscribed = mutableSetOf<String>()
    private val files = mutableListOf<SharedFile>()
    private val executor = Executors.newCachedThreadPool { Thread(it, "pubnub-stand-in").apply { isDaemon = true } }
    private val server = System.setProperty("sun.net.httpserver.nodelay", "true").let { // small replies without Nagle's delay
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        executor = this@PubNubServer.executor
        createContext("/") { exchange -> exchange.use { answer(it) } }
        start()
    } }

    /** host:port for the SDK's origin setting. */
    val origin: String get() = "127.0.0.1:${server.address.port}"

    /** Whether a client has subscribed to [channel], so that what is sent from now on reaches it. */
    fun isSubscribed(channel: String): Boolean = lock.withLock { channel in subscribed }

    /** Shares a file named [name] on [channel], as an upload through the service would; gives its id. */
    fun shareFile(channel: String, name: String, bytes: ByteArray): String = lock.withLock {
        val created = java.time.Instant.ofEpochMilli(nextTimetoken() / 10_000).toString()
        SharedFile(channel, "file-${files.size + 1}", name, bytes, created).also { files.add(it) }.id
    }

    override fun close() {
        lock.withLock { closed = true; changed.signalAll() }
        server.stop(0)
        executor.shutdownNow()
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.split('/').drop(1).map { URLDecoder.decode(it.replace("+", "%2B"), UTF_8) }
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), UTF_8) to URLDecoder.decode(it.substringAfter('=', ""), UTF_8)
        }
        val body by lazy { JsonParser.parseString(exchange.requestBody.readBytes().toString(UTF_8)) }
        val method = exchange.requestMethod
        if (path.take(2) == listOf("v1", "files") && path.getOrNull(3) == "channels" && path.getOrNull(5) == "files" && path.size == 8) {
            // The real service redirects a download to its storage; this one answers with the bytes.
            val file = lock.withLock { files.firstOrNull { it.channel == path[4] && it.id == path[6] && it.name == path[7] } }
            exchange.sendResponseHeaders(if (file == null) 404 else 200, file?.bytes?.size?.toLong() ?: -1)
            file?.let { exchange.responseBody.write(it.bytes) }
            return
        }
        val reply: JsonElement? = when {
            // The sub-key segment (path[3]) is never checked and no auth or signature is read, so
            // any key is accepted, while the real service rejects unknown keys.
            path.take(3) == listOf("v3", "history", "sub-key") && path.getOrNull(4) == "channel" && path.size == 6 -> history(path[5], query)
            path.take(2) == listOf("v1", "message-actions") && path.getOrNull(3) == "channel" -> when {
                path.size == 5 && method == "GET" -> getActions(path[4], query)
                path.size == 7 && method == "POST" -> addAction(path[4], path[6].toLong(), query["uuid"], body.asJsonObject)
                path.size == 9 && method == "DELETE" -> removeAction(path[4], path[6].toLong(), path[8].toLong())
                else -> null
            }
            path.take(2) == listOf("v1", "files") && path.getOrNull(3) == "channels" && path.size == 6 -> listFiles(path[4])
            path.firstOrNull() == "publish" && path.size == 7 -> publish(path[4], JsonParser.parseString(path[6]), query)
            path.firstOrNull() == "publish" && path.size == 6 && method == "POST" -> publish(path[4], body, query)
            path.take(2) == listOf("v2", "subscribe") && path.size == 5 -> subscribe(path[3].split(','), query["tt"]?.toLongOrNull() ?: 0L)
            // Every presence call, here-now included, gets this same OK with no occupancy, and a
            // leave never takes channels out of subscribed, so isSubscribed stays true after it;
            // the real service tracks both.
            path.take(2) == listOf("v2", "presence") -> JsonObject().apply { addProperty("status", 200); addProperty("message", "OK"); addProperty("service", "Presence") }
            else -> null
        }
        val bytes = (reply ?: JsonObject().apply { addProperty("status", 404); addProperty("error", true); addProperty("message", "Not Found") })
            .toString().toByteArray(UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(if (reply == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun nextTimetoken(): Long {
        lastTimetoken = maxOf(System.currentTimeMillis() * 10_000, lastTimetoken + 1)
        return lastTimetoken
    }

    /** Of the items in range (older than start, from end on), the newest [limit], oldest first. */
    private fun <T> window(items: List<T>, timetoken: (T) -> Long, query: Map<String, String>, limitKey: String): Pair<List<T>, Boolean> {
        val start = query["start"]?.toLongOrNull()
        val end = query["end"]?.toLongOrNull()
        val limit = (query[limitKey]?.toIntOrNull() ?: 100).coerceIn(1, 100)
        val inRange = items.filter { (start == null || timetoken(it) < start) && (end == null || timetoken(it) >= end) }.sortedBy(timetoken)
        return inRange.takeLast(limit) to (inRange.size > limit)
    }

    private fun history(channels: String, query: Map<String, String>): JsonElement = lock.withLock {
        val byChannel = JsonObject()
        for (channel in channels.split(',')) {
            // Each channel gets up to 100 messages here even when several channels are asked for,
            // while the real service caps a multi-channel history request at 25 per channel.
            val page = window(messages.filter { it.channel == channel }, { it.timetoken }, query, "max").first
            byChannel.add(channel, JsonArray().apply {
                page.forEach { m ->
                    add(JsonObject().apply {
                        add("message", m.payload)
                        addProperty("timetoken", m.timetoken.toString())
                        if (query["include_uuid"] != "false") addProperty("uuid", m.publisher)
                        if (query["include_meta"] == "true") add("meta", m.meta ?: JsonNull.INSTANCE)
                        if (query["include_message_type"] == "true") add("message_type", JsonNull.INSTANCE)
                    })
                }
            })
        }
        JsonObject().apply {
            addProperty("status", 200)
            addProperty("error", false)
            addProperty("error_message", "")
            add("channels", byChannel)
        }
    }

    /**
     * All of a channel's files come back in one reply, with no limit or next-page token as the
     * real list has.
     */
    private fun listFiles(channel: String): JsonElement = lock.withLock {
        val shared = files.filter { it.channel == channel }
        JsonObject().apply {
            addProperty("status", 200)
            addProperty("count", shared.size)
            add("data", JsonArray().apply {
                shared.forEach { f ->
                    add(JsonObject().apply {
                        addProperty("name", f.name); addProperty("id", f.id); addProperty("size", f.bytes.size); addProperty("created", f.created)
                    })
                }
            })
        }
    }

    private fun actionJson(action: Action) = JsonObject().apply {
        addProperty("type", action.type)
        addProperty("value", action.value)
        addProperty("uuid", action.uuid)
        addProperty("messageTimetoken", action.messageTimetoken.toString())
        addProperty("actionTimetoken", action.actionTimetoken.toString())
    }

    private fun getActions(channel: String, query: Map<String, String>): JsonElement = lock.withLock {
        val (page, more) = window(actions.filter { it.channel == channel }, { it.actionTimetoken }, query, "limit")
        JsonObject().apply {
            addProperty("status", 200)
            add("data", JsonArray().apply { page.forEach { add(actionJson(it)) } })
            if (more) {
                // The next page holds the actions older than the oldest one of this page.
                add("more", JsonObject().apply {
                    addProperty("start", page.first().actionTimetoken.toString())
                    query["end"]?.let { addProperty("end", it) }
                    addProperty("limit", page.size)
                })
            }
        }
    }

    private fun addAction(channel: String, messageTimetoken: Long, uuid: String?, body: JsonObject): JsonElement = lock.withLock {
        val action = Action(channel, uuid, body.get("type").asString, body.get("value").asString, messageTimetoken, nextTimetoken())
        actions.add(action)
        event(channel, lastTimetoken, uuid, actionEvent("added", action), type = 3)
        JsonObject().apply { addProperty("status", 200); add("data", actionJson(action)) }
    }

    private fun removeAction(channel: String, messageTimetoken: Long, actionTimetoken: Long): JsonElement = lock.withLock {
        val action = actions.firstOrNull {
            it.channel == channel && it.messageTimetoken == messageTimetoken && it.actionTimetoken == actionTimetoken
        } ?: return JsonObject().apply { addProperty("status", 404); addProperty("error", "Action not found") }
        actions.remove(action)
        event(channel, nextTimetoken(), action.uuid, actionEvent("removed", action), type = 3)
        JsonObject().apply { addProperty("status", 200); add("data", JsonObject()) }
    }

    private fun actionEvent(event: String, action: Action) = JsonObject().apply {
        addProperty("source", "actions")
        addProperty("version", "1.0")
        addProperty("event", event)
        add("data", actionJson(action).apply { remove("uuid") })
    }

    private fun publish(channel: String, payload: JsonElement, query: Map<String, String>): JsonElement = lock.withLock {
        val meta = query["meta"]?.let { JsonParser.parseString(it) }
        val message = Message(channel, nextTimetoken(), query["uuid"], payload, meta)
        if (query["store"] != "0") messages.add(message)
        event(channel, message.timetoken, message.publisher, payload, meta = meta)
        JsonArray().apply { add(1); add("Sent"); add(message.timetoken.toString()) }
    }

    /** Adds a subscribe envelope ("e" 3 marks a message action) and wakes the waiting long-polls. */
    private fun event(channel: String, timetoken: Long, publisher: String?, payload: JsonElement, meta: JsonElement? = null, type: Int? = null) {
        events.add(Event(channel, timetoken, JsonObject().apply {
            addProperty("a", "1")
            addProperty("f", 0)
            addProperty("i", publisher)
            add("p", JsonObject().apply { addProperty("t", timetoken.toString()); addProperty("r", 1) })
            addProperty("c", channel)
            add("d", payload)
            meta?.let { add("u", it) }
            type?.let { addProperty("e", it) }
        }))
        changed.signalAll()
    }

    /** The handshake (tt 0) answers at once with the current timetoken; a poll waits for newer events. */
    private fun subscribe(channels: List<String>, since: Long): JsonElement = lock.withLock {
        // Query parameters such as filter-expr and heartbeat are ignored, so a filter expression
        // the real service would apply lets every event through here.
        subscribed.addAll(channels)
        val deadline = System.currentTimeMillis() + pollMillis
        var found = emptyList<Event>()
        if (since != 0L) {
            while (!closed) {
                found = events.filter { it.timetoken > since && it.channel in channels }
                val left = deadline - System.currentTimeMillis()
                if (found.isNotEmpty() || left <= 0) break
                changed.await(left, TimeUnit.MILLISECONDS)
            }
        }
        val cursor = if (since == 0L) nextTimetoken() else found.maxOfOrNull { it.timetoken } ?: since
        JsonObject().apply {
            add("t", JsonObject().apply { addProperty("t", cursor.toString()); addProperty("r", 1) })
            add("m", JsonArray().apply { found.forEach { add(it.envelope) } })
        }
    }
}
