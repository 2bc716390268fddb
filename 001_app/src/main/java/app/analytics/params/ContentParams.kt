package app.analytics.params

/** The base properties shared by the EaseLive events. */
object ContentParams {
    fun create(contentId: String, streamId: String?, gameId: String?, platform: String): Map<String, Any?> = mapOf(
        "content_id" to contentId,
        "stream_id" to streamId,
        "game_id" to gameId,
        "platform" to platform
    )
}
