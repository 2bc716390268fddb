/*
 * Analytics event for adding a favorite team, with organization defaulting to acme and league
 * level defaulting to null.
 */
package app.analytics.events

data class FavoriteTeamAdded(
    val teamId: String,
    val teamName: String,
    val triggerSource: String?,
    val organization: String = "acme",
    val leagueLevel: String? = null,
): AnalyticsEvent {
    override val name: String get() = "Favorite Team Added"

    override val properties: Map<String, Any?> = buildMap<String, Any?> {
        put("team_id", teamId)
        put("team_name", teamName)
        put("organization", organization)
        put("trigger_source", triggerSource)
        // A null league level drops the league_level key, but a null triggerSource is still put.
        if (leagueLevel != null) {
            put("league_level", leagueLevel)
        }
    }
}
