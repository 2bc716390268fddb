/*
 * Analytics event for adding a favorite player, with player, team, trigger source and optional
 * league level properties.
 */
package app.analytics.events

data class FavoritePlayerAdded(
    val playerId: String,
    val playerName: String,
    val teamId: String,
    val teamName: String?,
    val triggerSource: String?,
    val leagueLevel: String?,
) : AnalyticsEvent {
    override val name: String get() = "Favorite Player Added"
    override val properties: Map<String, Any?> = buildMap<String, Any?> {
        put("player_id", playerId)
        put("player_name", playerName)
        put("team_id", teamId)
        put("team_name", teamName)
        put("trigger_source", triggerSource)
        // Unlike team_name and trigger_source, which are sent even when null, league_level is left
        // out entirely when absent.
        if (leagueLevel != null) {
            put("league_level", leagueLevel)
        }
    }
}
