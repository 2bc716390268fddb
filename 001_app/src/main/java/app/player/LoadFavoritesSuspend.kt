/*
 * Loads followed state for a matchup's two players and publishes loading, then either a ready or
 * an error state to favoritesState.
 */
package app.player

import android.util.Log
import app.chat.ContentItem
import app.model.TeamInfo

@Suppress("unused")
private suspend fun PlayerViewModel.loadFavorites(
    accessToken: String,
    homePlayerId: Long,
    awayPlayerId: Long,
    homeTeamKey: String,
    matchup: ContentItem,
    awayTeamKey: String
) {
    favoritesState.value = FavoritesLoading
    try {
        val result = favoritesRepository.loadFavorites(homePlayerId, awayPlayerId, accessToken)

        // Home comes first and away second, with names falling back to "Home" and "Away" and each
        // flag set from the followed id set.
        val followedUsers = listOf(
            TeamInfo(
                homeTeamKey,
                matchup.homeName ?: "Home",
                matchup.homeLogo,
                result.followedIds.contains(homePlayerId)
            ),
            TeamInfo(
                awayTeamKey,
                matchup.awayName ?: "Away",
                matchup.awayLogo,
                result.followedIds.contains(awayPlayerId)
            )
        )

        favoritesState.value = PlayerUiState(followedUsers, result.players, null, null, null)
    } catch (e: Exception) {
        Log.e("PlayerViewModel", "Failed to load favorites", e)
        // Uses a fixed text when the exception carries no message.
        val errorMessage = e.message ?: "Failed to load favorites"
        favoritesState.value = FavoritesError(errorMessage)
    }
}
