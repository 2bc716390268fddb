package app.player

/** Which crowd chat to show: its id when known, else the linear channel's or the program's. */
data class CrowdChatRequest(val chatId: String, val programId: String, val channelId: String, val isLinear: Boolean)

/** The crowd-chat request under the name the chat QR code uses. */
typealias ChannelConfig = CrowdChatRequest
