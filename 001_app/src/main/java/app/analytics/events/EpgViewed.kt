/*
 * Analytics event for an EPG view on a channel; a missing channel name is sent as a null value.
 */
package app.analytics.events

data class EpgViewed(
    val channelId: String,
    val channelName: String?,
) : AnalyticsEvent {
    override val name: String get() = "EPG Viewed"

    override val properties: Map<String, Any?> = mapOf(
        "channel_id" to channelId,
        "channel_name" to channelName
    )
}
