package app.player

/** The crowd-chat overlay's chat: the player's chat state. */
typealias ChatUiState = ChatState

/** The crowd-chat overlay's crowd status: the player's countdown state. */
typealias CrowdStatus = UiState
