/*
 * Follows or unfollows a team, depending on its current favorite state. It calls the repository,
 * then publishes a copy of uiState with that team's flag flipped and pendingTeamToggle cleared.
 * After that it emits a −1 or +1 count update and tracks a removed or added event. If any step
 * throws, the error is logged and only pendingTeamToggle is cleared.
 */
package app.player

import android.util.Log
import app.analytics.events.FavoriteTeamAddedEvent
import app.analytics.events.FavoriteTeamRemovedEvent
import app.model.TeamInfo

suspend fun toggleTeamFavorite(
    team: Boolean,
    viewModel: PlayerViewModel,
    toggledTeamId: String,
    uiState: PlayerUiState,
    updateTeam: TeamInfo,
    updatePlayer: String
) {
    try {
        // team is the current favorite state: true unfollows and false follows.
        if (team) {
            viewModel.favoritesRepository.unfollowTeam(toggledTeamId)
        } else {
            viewModel.favoritesRepository.followTeam(toggledTeamId)
        }
        viewModel.crowdStatusFlow.value = uiState.copy(
            teams = uiState.teams.map { item ->
                if (item.id == toggledTeamId) item.copy(favorite = !team) else item
            },
            pendingTeamToggle = null
        )
        viewModel.favoriteCountDeltas.emit(
            TeamStatusUpdate(
                if (team) -1 else 1,
                toggledTeamId
            )
        )
        // The event takes its id and name from updateTeam, not from toggledTeamId, and
        // updatePlayer is passed as leagueLevel.
        if (team) {
            viewModel.analyticsTracker.track(
                FavoriteTeamRemovedEvent(
                    updateTeam.id, updateTeam.name,
                    "player_screen", leagueLevel = updatePlayer
                )
            )
        } else {
            viewModel.analyticsTracker.track(
                FavoriteTeamAddedEvent(
                    updateTeam.id, updateTeam.name,
                    "player_screen", leagueLevel = updatePlayer
                )
            )
        }
    } catch (exception: Exception) {
        Log.e(TAG_PLAYER, "Failed to toggle team favorite", exception)
        viewModel.crowdStatusFlow.value = uiState.copy(
            pendingTeamToggle = null
        )
    }
}

private const val TAG_PLAYER = "PlayerViewModel"
