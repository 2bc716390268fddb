package app.player

import android.graphics.Bitmap
import app.model.TeamInfo
import model.ChatMessage
import app.chat.PlayerItem as SportsPlayer

/** The program the player opened. */
sealed interface ContentState {
    data object Loading : ContentState

    class NotFound : ContentState

    data class Loaded(val item: PlayerItem) : ContentState
}

/** The player's crowd status: the countdown to the next item, or the favourites panel's state. */
sealed interface UiState {
    data object Idle : UiState

    data class Countdown(val item: PlayerItem, val remaining: Int, val autoplay: Boolean) : UiState
}

data object FavoritesLoading : UiState

data class FavoritesError(val message: String) : UiState

data object FavoritesLoadFailed : UiState

/** Both teams and how many follow each (by team id), for a viewer who is not signed in. */
data class PublicFavorites(val teams: List<TeamInfo>, val counts: Map<Long, Int>) : UiState

/** Both teams and their players (by team key) with the user's favourites; a pending id is an action in flight. */
data class PlayerUiState(
    val teams: List<TeamInfo>,
    val players: Map<String, List<SportsPlayer>>,
    val pendingFollowAll: String?,
    val pendingPlayerToggle: String?,
    val pendingTeamToggle: String?,
    val pendingUnfollow: String? = null,
) : UiState

sealed interface SidePanelState {
    data object Hidden : SidePanelState
}

sealed interface ChatState {
    data object Idle : ChatState

    data object Connecting : ChatState

    data class Connected(val messages: List<ChatMessage>) : ChatState

    data class Failed(val message: String) : ChatState
}

/** A chat message's likes. */
data class Reaction(val id: Long, val likes: Int)

sealed interface ReactionState {
    data object Empty : ReactionState

    /** The messages' likes and the ids of the messages this user liked. */
    data class Loaded(val items: List<Reaction>, val votedIds: Set<Long>) : ReactionState

    companion object {
        const val LIKE = "like"

        fun of(messages: List<ChatMessage>) = Loaded(
            messages.map { Reaction(it.timetoken, it.reactions[LIKE] ?: 0) },
            messages.filter { LIKE in it.myReactions }.mapTo(mutableSetOf()) { it.timetoken },
        )
    }
}

sealed interface QrCodeState

data object QrCodeLoading : QrCodeState

data class QrCodeLoaded(val bitmap: Bitmap) : QrCodeState

data object QrCodeFailed : QrCodeState

/** The chat behind the chat QR code. */
sealed interface ChatQrState

data object ChatUnavailable : ChatQrState

data object ChatConnecting : ChatQrState
