/*
 * Analytics event for a successful EaseLive load, whose properties ContentParams.create builds
 * from the content, stream and game ids plus the platform, which defaults to google_tv.
 */
package app.analytics.events

import app.analytics.params.ContentParams

/**
 * Fired when an EaseLive stream successfully loads
 */
data class EaseLiveOpen(
    val contentId: String,
    val streamId: String?,
    val gameId: String?,
    val platform: String = "google_tv",
) : AnalyticsEvent {
    override val name: String get() = "EaseLive_Open"

    override val properties: Map<String, Any?> = ContentParams.create(contentId, streamId, gameId, platform)
}
