/*
 * Analytics event for the EaseLive icon being shown, building its properties with
 * ContentParams.create like the other EaseLive events.
 */
package app.analytics.events

import app.analytics.params.ContentParams

data class EaseLiveIconViewed(
    val contentId: String,
    val streamId: String?,
    val gameId: String?,
    val platform: String = "google_tv",
): AnalyticsEvent {
    override val name: String get() = "EaseLive_Icon_Viewed"

    override val properties: Map<String, Any?> = ContentParams.create(contentId, streamId, gameId, platform)
}
