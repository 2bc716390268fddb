/*
 * Analytics event carrying the chosen team's name under the single key team_name.
 */
package app.analytics.events

data class BoxTeamSelected(val teamName: String) : AnalyticsEvent {
    override val name: String get() = "Box Team Selected"

    override val properties: Map<String, Any?> = mapOf("team_name" to teamName)
}
