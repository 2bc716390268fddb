/*
 * Analytics event for closing the EaseLive experience; its properties come entirely from
 * ContentParams.create, with platform defaulting to google_tv.
 */
package app.analytics.events

import app.analytics.params.ContentParams

data class EaseLiveClose(
    val contentId: String,
    val streamId: String?,
    val gameId: String?,
    val platform: String = "google_tv",
) : AnalyticsEvent {
    override val name: String get() = "EaseLive_Close"

    override val properties: Map<String, Any?> = ContentParams.create(contentId, streamId, gameId, platform)
}
