package app.api.model

import app.chat.PlayerItem

/** The ids of the teams the user follows, and the players of both teams keyed by team key. */
data class FavoritesResponse(val followedIds: Set<Long>, val players: Map<String, List<PlayerItem>>)

data class UnfollowPlayersRequest(val playerIds: List<Long>)
