/*
 * Analytics event for removing a favorite team, with the same defaults and property keys as the
 * add event.
 */
package app.analytics.events

data class FavoriteTeamRemoved(
    val teamId: String,
    val teamName: String,
    val triggerSource: String?,
    val organization: String = "acme",
    val leagueLevel: String? = null,
) : AnalyticsEvent {
    override val name: String get() = "Favorite Team Removed"

    override val properties: Map<String, Any?> = buildMap<String, Any?> {
        put("team_id", teamId)
        put("team_name", teamName)
        put("organization", organization)
        put("trigger_source", triggerSource)
        // Only league_level is conditional; every other key is always present, even when its value
        // is null.
        if (leagueLevel != null) {
            put("league_level", leagueLevel)
        }
    }
}
