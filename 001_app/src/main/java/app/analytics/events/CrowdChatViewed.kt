/*
 * Analytics event for a crowd chat view, carrying game, team and channel identifiers. Mode and
 * organization default to fullscreen and acme when callers omit them.
 */
package app.analytics.events

data class CrowdChatViewed(
    val gameId: String,
    val homeTeamId: String?,
    val homeTeamName: String?,
    val awayTeamName: String?,
    val awayTeamId: String?,
    val pubnubChannelId: String?,
    val crowdChatMode: String = "fullscreen",
    val organization: String = "acme",
) : AnalyticsEvent {
    override val name: String get() = "Crowd Chat Viewed"

    /**
     * Null team or channel values stay in the map as keys with null values.
     */
    override val properties: Map<String, Any?> = mapOf(
        "game_id" to gameId,
        "home_team_id" to homeTeamId,
        "home_team_name" to homeTeamName,
        "away_team_name" to awayTeamName,
        "away_team_id" to awayTeamId,
        "pubnub_channel_id" to pubnubChannelId,
        "crowd_chat_mode" to crowdChatMode,
        "organization" to organization
    )
}
