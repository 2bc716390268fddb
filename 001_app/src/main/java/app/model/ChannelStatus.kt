package app.model

/** The state of a chat channel's connection. */
typealias ChannelStatus = app.player.ChatState
