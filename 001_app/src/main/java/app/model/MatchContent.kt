package app.model

/**
 * A game or program: what a content card shows, what the player plays and whose teams can be
 * followed. Times are epoch milliseconds.
 */
data class MatchContent(
    val id: String,
    val title: String,
    val displayTitle: String? = null,
    val label: String? = null,
    val imageUrl: String? = null,
    val publishDate: String? = null,
    val sortKey: Long? = null,
    val isScheduled: Boolean = false,
    val startTime: Long? = null,
    val endTime: Long? = null,
    val isFinal: Boolean = false,
    val isLive: Boolean = false,
    val isStreaming: Boolean = false,
    val isPostponed: Boolean = false,
    val isFollowed: Boolean = false,
    val recapId: String = "",
    val homeName: String? = null,
    val homeLogo: String? = null,
    val awayName: String? = null,
    val awayLogo: String? = null,
    /** "linear" for a channel's program; on-demand and live games have their own types. */
    val contentType: String = "",
    val channelName: String? = null,
    val chatId: String? = null,
    val crowdChatId: String? = null,
    /** The address of its stream, where the back end gives one. */
    val streamUrl: String? = null,
) {
    val startTimeMillis: Long? get() = startTime
}
