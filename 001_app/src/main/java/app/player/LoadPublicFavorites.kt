/*
 * Loads favorite counts for a time range and publishes them to crowdStatus together with home and
 * away team info, moving the state from loading to loaded or failed.
 */
package app.player

import android.util.Log
import app.model.MatchContent
import app.model.TeamInfo

suspend fun LoadPublicFavorites(
    viewModel: PlayerViewModel,
    rangeStart: Long,
    rangeEnd: Long,
    homeId: String,
    content: MatchContent,
    awayId: String
) {
    viewModel.crowdStatus.value = FavoritesLoading
    try {
        val counts = viewModel.favoritesRepository.fetchFavoriteCounts(rangeStart, rangeEnd)
        // Missing team names fall back to "Home" and "Away", while the logo URLs are passed
        // through as they are.
        val teams = listOf(
            TeamInfo(
                id = homeId,
                name = content.homeName ?: "Home",
                logoUrl = content.homeLogo,
                false
            ),
            TeamInfo(
                id = awayId,
                name = content.awayName ?: "Away",
                logoUrl = content.awayLogo,
                false
            )
        )
        viewModel.crowdStatus.value = PublicFavorites(teams, counts)
    } catch (e: Exception) {
        Log.e("PlayerViewModel", "Failed to load public favorites", e)
        viewModel.crowdStatus.value = FavoritesLoadFailed
    }
}
