package cache

import app.api.ApiService

/** The user's favourite teams and players and the public favourite counts, kept by the back end [service]. */
class FavoritesRepository(val service: ApiService) {
    suspend fun fetchCount(id: String): Int = service.fetchFavoriteCount(id)

    suspend fun followTeam(teamId: String) = service.followTeam(teamId)

    suspend fun unfollowTeam(teamId: String) = service.unfollowTeam(teamId)

    suspend fun followPlayers(playerIds: List<String>) = service.followPlayers(playerIds)

    suspend fun unfollowPlayer(playerId: String) = service.unfollowPlayer(playerId)

    suspend fun loadFavorites(homeTeamId: Long, awayTeamId: Long, accessToken: String) =
        service.fetchFavorites(homeTeamId, awayTeamId, accessToken)

    suspend fun fetchFavoriteCounts(homeTeamId: Long, awayTeamId: Long) = service.fetchFavoriteCounts(homeTeamId, awayTeamId)
}
