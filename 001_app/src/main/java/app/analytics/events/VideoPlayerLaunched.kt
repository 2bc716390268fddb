/*
 * Analytics event recording where the video player was launched from, under launch_location.
 */
package app.analytics.events

data class VideoPlayerLaunched(val launchLocation: String) : AnalyticsEvent {
    override val name: String get() = "Video Player Launched"

    override val properties: Map<String, Any?> = mapOf("launch_location" to launchLocation)
}
