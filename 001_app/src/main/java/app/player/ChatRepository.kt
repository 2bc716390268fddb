package app.player

import android.util.Log
import app.chat.ChatMessageParser
import app.chat.MessageStore
import com.pubnub.api.models.consumer.message_actions.PNMessageAction
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/** The chat channel a player joins: a program's own or its channel's. */
sealed interface ChatTarget {
    val key: String
}

data class ProgramChatTarget(override val key: String) : ChatTarget

data class ChannelChatTarget(override val key: String) : ChatTarget

/** The player's crowd chat, through the chat service's [MessageStore]. */
class ChatRepository(private val parser: ChatMessageParser) {
    val messageStore = MessageStore(parser)

    /** Connecting, then Connected with each snapshot of the target's chat, or Failed. */
    fun connect(target: ChatTarget): Flow<ChatState> = flow {
        emit(ChatState.Connecting)
        emitAll(messageStore.messageFlow(target.key).map { update ->
            update.fold({ ChatState.Connected(it) }, { ChatState.Failed(it.message ?: "Chat unavailable") })
        })
    }

    /** Stays subscribed to the chat [chatId] until cancelled. */
    suspend fun join(chatId: String, item: PlayerItem) {
        messageStore.messageFlow(chatId).collect {}
    }

    /** Adds this user's reaction [value] to a message, or takes it back; failures are logged. */
    suspend fun react(channel: String, messageTimetoken: Long, value: String, add: Boolean) {
        try {
            val config = parser.loadConfig().getOrThrow()
            val pubNub = parser.createPubNub(config)
            try {
                withContext(Dispatchers.IO) {
                    if (add) {
                        pubNub.addMessageAction(channel, PNMessageAction("reaction", value, messageTimetoken)).sync()
                    } else {
                        pubNub.getMessageActions(channel).sync().actions
                            .filter { it.messageTimetoken == messageTimetoken && it.value == value && it.uuid == config.userId }
                            .forEach { pubNub.removeMessageAction(channel, messageTimetoken, it.actionTimetoken!!).sync() }
                    }
                }
            } finally {
                pubNub.destroy()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("ChatRepository", "Failed to send the reaction", e)
        }
    }
}
