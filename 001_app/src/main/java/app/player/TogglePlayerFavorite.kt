/*
 * Follows or unfollows one player, depending on whether they are already a favorite. It calls the
 * repository, then publishes a copy of uiState with that player's flag flipped and
 * pendingPlayerToggle cleared. Next it emits a +1 or −1 count update for the player's team and
 * tracks an added or removed event. The team is found by searching the pre-toggle uiState for the
 * first team list that contains the player. If any step throws, the error is logged and only
 * pendingPlayerToggle is cleared, so the flag stays unchanged.
 */
package app.player

import android.util.Log
import app.analytics.events.FavoritePlayerRemovedEvent
import app.analytics.events.FavoritePlayerAddedEvent

suspend fun togglePlayerFavorite(
    player: Boolean,
    viewModel: PlayerViewModel,
    toggledPlayerId: String,
    uiState: PlayerUiState
) {
    try {
        // player is the current favorite state, so true means unfollow and false means follow.
        if (player) {
            viewModel.favoriteFlow.unfollowPlayer(toggledPlayerId)
        } else {
            val singleton = listOf(toggledPlayerId)
            viewModel.favoriteFlow.followPlayers(singleton)
        }
        // Every team list is scanned, so if the same id appears under more than one team, each
        // copy is flipped.
        viewModel.crowdStatusFlow.value = uiState.copy(
            players = uiState.players.mapValues { (_, players) ->
                players.map { item ->
                    if (item.id == toggledPlayerId) item.copy(favorite = !player) else item
                }
            },
            pendingPlayerToggle = null
        )
        // The lookup uses the uiState argument, which still holds the old flag. If the id is in no
        // list, teamEntry, targetPlayer and targetTeam stay null.
        val teamEntry = uiState.players.entries.firstOrNull { (_, players) ->
            players.any { it.id == toggledPlayerId }
        }
        val targetPlayer = teamEntry?.value?.firstOrNull { it.id == toggledPlayerId }
        val targetTeam = uiState.teams.firstOrNull { it.id == teamEntry?.key }
        // An unfollow sends −1 and a follow sends +1. The team id may be null when no team
        // matched.
        viewModel.favoriteCountDeltas.emit(
            PlayerStatusUpdate(
                if (player) -1 else 1,
                targetTeam?.id,
                viewModel.programId
            )
        )
        // No analytics event is sent when the player is not found. A missing team is sent as empty
        // strings.
        targetPlayer?.let { item ->
            viewModel.analyticsTracker.track(
                if (player) {
                    FavoritePlayerRemovedEvent(
                        playerId = item.id,
                        playerName = item.name,
                        teamId = targetTeam?.id ?: "",
                        teamName = targetTeam?.name ?: "",
                        triggerSource = "player_screen",
                        leagueLevel = item.leagueLevel
                    )
                } else {
                    FavoritePlayerAddedEvent(
                        playerId = item.id,
                        playerName = item.name,
                        teamId = targetTeam?.id ?: "",
                        teamName = targetTeam?.name ?: "",
                        triggerSource = "player_screen",
                        leagueLevel = item.leagueLevel
                    )
                }
            )
        }
    } catch (exception: Exception) {
        Log.e(TAG_PLAYER, "Failed to toggle player favorite", exception)
        viewModel.crowdStatusFlow.value = uiState.copy(
            pendingPlayerToggle = null
        )
    }
}

private const val TAG_PLAYER = "PlayerViewModel"
