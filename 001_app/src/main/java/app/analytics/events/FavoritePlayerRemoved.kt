/*
 * Analytics event for removing a favorite player; its property map mirrors the one for adding a
 * player, key for key.
 */
package app.analytics.events

data class FavoritePlayerRemoved(
    val playerId: String,
    val playerName: String,
    val teamId: String,
    val teamName: String?,
    val triggerSource: String?,
    val leagueLevel: String?,
) : AnalyticsEvent {
    override val name: String get() = "Favorite Player Removed"
    override val properties = buildMap<String, Any?> {
        put("player_id", playerId)
        put("player_name", playerName)
        put("team_id", teamId)
        put("team_name", teamName)
        put("trigger_source", triggerSource)
        // league_level is omitted when null rather than sent as a null value.
        if (leagueLevel != null) {
            put("league_level", leagueLevel)
        }
    }

}
