package app.chat

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import model.ChatConfig
import model.ChatMessage
import model.MessageAction

/** The crowd chat of a channel: a snapshot on joining, then a fresh one on every live message or reaction. */
class MessageStore(private val parser: ChatMessageParser) {
    fun messageFlow(channel: String): Flow<Result<List<ChatMessage>>> =
        callbackFlow { ChannelSubscriber(parser, channel).run(this) }

    companion object {
        /** ChannelSubscriber's snapshot send with the sink as an argument (it reads no state of the subscriber). */
        @JvmStatic
        fun emitInitial(
            parser: ChatMessageParser,
            lock: Any,
            messagesByTimetoken: Map<Long, ChatMessage>,
            scope: ProducerScope<Result<List<ChatMessage>>>,
            actionsByMessage: Map<Long, MutableMap<Long, MessageAction>>,
            listener: ChatConfig,
        ) = with(ChannelSubscriber(parser, "")) { scope.emitInitial(parser, lock, messagesByTimetoken, actionsByMessage, listener) }
    }
}
