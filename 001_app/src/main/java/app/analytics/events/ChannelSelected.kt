/*
 * Analytics event recording a channel choice; a null programName is still sent under the
 * program_name key.
 */
package app.analytics.events

data class ChannelSelected(
    val channelId: String,
    val channelName: String,
    val programName: String?
) : AnalyticsEvent {
    override val name: String get() = "Channel Selected"

    override val properties: Map<String, Any?> = mapOf(
        "channel_id" to channelId,
        "channel_name" to channelName,
        "program_name" to programName
    )
}
