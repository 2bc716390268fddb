package app.chat

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.pubnub.api.PubNub
import com.pubnub.api.UserId
import com.pubnub.api.v2.PNConfiguration
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.ChatConfig
import model.ChatMessage
import model.MessageAction
import model.MessageType

/**
 * Reads the chat service's messages: the chat configuration, the PubNub client, history and the
 * fields of a message. The chat settings live in the "chat_identity" store: "subscribe_key"
 * (required), "publish_key", "origin" (host[:port]), "secure" (default true), and the sender's
 * "name" and "profile_url".
 */
class ChatMessageParser internal constructor(private val store: ChatIdentityStore) {
    private val source = Source(store)

    /** Fails when no subscribe key is set. */
    suspend fun loadConfig(): Result<ChatConfig> {
        @Suppress("UNCHECKED_CAST")
        val userId = awaitOwner { source.read(it) } as Result<String>
        return userId.mapCatching { id ->
            val settings = store.preferences
            ChatConfig(
                userId = id,
                subscribeKey = settings.getString("subscribe_key", null) ?: error("No chat subscribe key is set"),
                publishKey = settings.getString("publish_key", null),
                origin = settings.getString("origin", null),
                secure = settings.getBoolean("secure", true),
            )
        }
    }

    fun createPubNub(config: ChatConfig): PubNub =
        PubNub.create(
            PNConfiguration.builder(UserId(config.userId), config.subscribeKey) {
                config.publishKey?.let { publishKey = it }
                config.origin?.let { origin = it }
                secure = config.secure
            }.build(),
        )

    suspend fun fetchHistory(pubNub: PubNub, channel: String, limit: Int): Result<HistoryResult> =
        try {
            Result.success(awaitOwner { Repository(this, pubNub, channel).fetch(limit, it) } as HistoryResult)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }

    /** The messages oldest first, each with its reactions counted by value and the ones [userId] gave. */
    fun buildInitial(
        messagesByTimetoken: Map<Long, ChatMessage>,
        actionsByMessage: Map<Long, Map<Long, MessageAction>>,
        userId: String,
    ): List<ChatMessage> =
        messagesByTimetoken.values.sortedBy { it.timetoken }.map { message ->
            val actions = actionsByMessage[message.timetoken]?.values.orEmpty()
            message.copy(
                reactions = actions.groupingBy { it.value }.eachCount(),
                myReactions = actions.filter { it.uuid == userId }.mapTo(mutableSetOf()) { it.value },
            )
        }

    /** [buildInitial] over one page of history. */
    fun snapshot(history: HistoryResult, userId: String): List<ChatMessage> =
        buildInitial(
            history.messages.associateBy { it.timetoken },
            history.actions.mapValues { (_, actions) -> actions.associateBy { it.actionTimetoken } },
            userId,
        )

    fun messageType(meta: JsonElement?): MessageType? = readType(meta)

    fun stringField(json: JsonElement?, key: String): String? = readString(json, key)

    fun messageText(message: JsonElement): String? = readText(message)

    fun separatorTimetoken(meta: JsonElement?): Long? = readTimestamp(meta)

    /**
     * The [loader]'s channel from [end] (inclusive) back from [start] (exclusive), newest
     * [PAGE_SIZE] messages with their reactions, oldest first. Suspends (resume frame
     * ChatMessagesContinuation); gives Result<List<ChatMessage>>.
     */
    fun fetchMessages(loader: Loader?, start: Long, end: Long, completion: Continuation<Any?>): Any? {
        val frame = resuming<ChatMessagesContinuation>(completion) { it::label }
            ?: ResumeFrames.start(completion) { ChatMessagesContinuation(this, it) }
        return oneStep(frame, frame::label, frame.result) {
            val page = loader!!
            runCatching {
                withContext(Dispatchers.IO) {
                    val window = TimetokenWindow(page.pubNub, start, end)
                    HistoryFetcher(PAGE_SIZE, page.channel, window, this@ChatMessageParser).fetch()
                }
            }.map { snapshot(it, page.userId) }
        }
    }

    companion object {
        const val PAGE_SIZE = 100

        /** The "type" field of a message's metadata, by name; null when missing or unknown. */
        @JvmStatic
        fun readType(meta: JsonElement?): MessageType? =
            readString(meta, "type")?.let { type -> MessageType.entries.firstOrNull { it.name.equals(type, ignoreCase = true) } }

        /** A string field of a JSON object; null when [json] is not an object or the field is not a string. */
        @JvmStatic
        fun readString(json: JsonElement?, key: String): String? {
            val field = (json as? JsonObject)?.get(key)
            return if (field != null && field.isJsonPrimitive && field.asJsonPrimitive.isString) field.asString else null
        }

        /** A message's text: the message itself when it is a string, else its "text" field. */
        @JvmStatic
        fun readText(message: JsonElement): String? =
            if (message.isJsonPrimitive && message.asJsonPrimitive.isString) message.asString else readString(message, "text")

        /** A program separator's time: the "timetoken" field of its metadata, as a number or numeric string. */
        @JvmStatic
        fun readTimestamp(meta: JsonElement?): Long? {
            val field = (meta as? JsonObject)?.get("timetoken")
            return if (field != null && field.isJsonPrimitive) field.asString.toLongOrNull() else null
        }

        /**
         * The metadata this device's chat user sends with a comment: its type and, when set, the
         * sender's "name" and "profileURL". Suspends (resume frame UserMetadataContinuation) to read
         * the chat settings; gives the JsonObject.
         */
        @JvmStatic
        fun parseUserMetadata(owner: ChatMessageParser, completion: Continuation<Any?>): Any? {
            val frame = resuming<UserMetadataContinuation>(completion) { it::label }
                ?: ResumeFrames.start(completion) { UserMetadataContinuation(owner, it) }
            return oneStep(frame, frame::label, frame.result) {
                withContext(Dispatchers.IO) {
                    val settings = owner.store.preferences
                    JsonObject().apply {
                        addProperty("type", MessageType.COMMENT.name)
                        settings.getString("name", null)?.let { addProperty("name", it) }
                        settings.getString("profile_url", null)?.let { addProperty("profileURL", it) }
                    }
                }
            }
        }
    }
}
