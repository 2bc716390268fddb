/*
 * Unfollows a team's players, then marks them not favourite in the UI state, emits a negative
 * count change and logs one analytics event per removed player.
 */
package app.player

import android.util.Log
import app.analytics.events.FavoritePlayerRemovedEvent
import app.api.model.UnfollowPlayersRequest
import app.chat.PlayerItem

@Suppress("unused")
private suspend fun PlayerViewModel.unfollowAllPlayers(
    playerIds: List<Long>,
    homePlayerKey: String,
    playersToRemove: List<PlayerItem>,
    state: PlayerUiState,
    listId: Int,
) {
    try {
        val repository = favoritesRepository
        // An empty id list skips the network call but still updates the local state.
        if (playerIds.isNotEmpty()) {
            repository.service.unfollowPlayers(UnfollowPlayersRequest(playerIds))
        }

        // Only lists under homePlayerKey change, and other teams' lists are kept as they are.
        val updatedPlayers = state.players.mapValues { (teamId, playerList) ->
            if (teamId == homePlayerKey) {
                playerList.map { it.copy(favorite = false) }
            } else {
                playerList
            }
        }
        // Clearing pendingUnfollow here and in the catch block ends the pending step either way.
        favoritesState.value = state.copy(players = updatedPlayers, pendingUnfollow = null)

        // Removing three players emits delta -3 for this team and program.
        favoriteCountDeltas.emit(
            PlayerStatusUpdate(
                delta = -playersToRemove.size,
                teamId = homePlayerKey,
                programId = programId
            )
        )

        // An unknown team gives an empty team name in each event.
        val teamName = state.teams.find { it.id == homePlayerKey }?.name ?: ""
        playersToRemove.forEach { player ->
            analyticsTracker.track(
                FavoritePlayerRemovedEvent(
                    playerId = player.id,
                    playerName = player.name,
                    teamId = homePlayerKey,
                    teamName = teamName,
                    triggerSource = "player_screen",
                    leagueLevel = player.leagueLevel
                )
            )
        }
    } catch (e: Exception) {
        Log.e("PlayerViewModel", "Failed to unfollow all players", e)
        // On failure the players are left as they were in the given state.
        favoritesState.value = state.copy(pendingUnfollow = null)
    }
}
