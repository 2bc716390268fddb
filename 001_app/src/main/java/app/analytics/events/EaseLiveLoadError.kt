package app.analytics.events

import app.analytics.params.ContentParams

/**
 * This event should track when an attempt to load the content in an EaseLive UI experience does not
 * succeed.
 * @param error Specific error message or code
 */
data class EaseLiveLoadError(
    val contentId: String,
    val streamId: String?,
    val gameId: String?,
    val platform: String = "google_tv",
    val error: String?,
): AnalyticsEvent {
    override val name: String get() = "EaseLive_Load_Error"

    override val properties: Map<String, Any?> = buildMap<String, Any?> {
        putAll(ContentParams.create(contentId, streamId, gameId, platform))
        // A null error leaves the key out instead of sending null. It is put after putAll, so it
        // replaces any key of the same name.
        if (error != null) {
            put("error", error)
        }
    }
}
