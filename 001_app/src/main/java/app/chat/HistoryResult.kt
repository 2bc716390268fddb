package app.chat

import model.ChatMessage
import model.MessageAction

/** A page back through a channel's history: its messages, oldest first, and their actions by message timetoken. */
data class HistoryResult(
    val messages: List<ChatMessage>,
    val actions: Map<Long, List<MessageAction>>,
)
