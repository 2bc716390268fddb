/*
 * Follows every player of one team and updates the UI to match. It calls followPlayers with the
 * given ids, then sets crowdStatusFlow to a copy of uiState with that team's players marked
 * favorite and pendingFollowAll cleared. It emits a count update and tracks one added event for
 * each item in favoritePlayers. If any step throws, it logs the error and publishes uiState with
 * only pendingFollowAll cleared, so the players' flags stay as they were.
 */
package app.player

import android.util.Log
import app.analytics.events.FavoritePlayerAddedEvent
import app.chat.PlayerItem

suspend fun followAllPlayers(
    viewModel: PlayerViewModel,
    playerIds: ArrayList<String>,
    uiState: PlayerUiState,
    updateTeam: Int,
    teamName: String,
    favoritePlayers: List<PlayerItem>
) {
    try {
        viewModel.favoriteFlow.followPlayers(playerIds)
        // The new state is copied from the uiState argument rather than read from the flow, and
        // only the map entry whose key equals teamName has its list changed.
        viewModel.crowdStatusFlow.value = uiState.copy(
            players = uiState.players.mapValues { (teamId, players) ->
                if (teamId == teamName) {
                    players.map { player -> player.copy(favorite = true) }
                } else players
            },
            pendingFollowAll = null
        )
        viewModel.favoriteCountDeltas.emit(
            PlayerStatusUpdate(updateTeam, teamName, viewModel.programId)
        )
        // teamName is compared with team ids here; when no team matches, every event is sent with
        // an empty team name.
        val targetTeam = uiState.teams.firstOrNull { it.id == teamName }
        val targetTeamName = targetTeam?.name ?: ""
        favoritePlayers.forEach { item ->
            viewModel.analyticsTracker.track(
                FavoritePlayerAddedEvent(
                    playerId = item.id,
                    playerName = item.name,
                    teamId = teamName,
                    teamName = targetTeamName,
                    triggerSource = "player_screen",
                    leagueLevel = item.leagueLevel
                )
            )
        }
    } catch (exception: Exception) {
        Log.e(TAG_PLAYER, "Failed to follow all players", exception)
        viewModel.crowdStatusFlow.value = uiState.copy(
            pendingFollowAll = null
        )
    }
}

private const val TAG_PLAYER = "PlayerViewModel"
