package app.api.model

/** A game or program as the back end sends it (times are epoch milliseconds). */
data class ContentDto(
    val id: String?,
    val title: String = "",
    val displayTitle: String? = null,
    val imageUrl: String? = null,
    val publishDate: String? = null,
    val sortKey: Long? = null,
    val startTime: Long? = null,
    val endTime: Long? = null,
    val live: Boolean = false,
    val isStreaming: Boolean = false,
    val isFinal: Boolean = false,
    val isPostponed: Boolean = false,
    val label: String? = null,
    val contentType: String = "",
    val channelName: String? = null,
    val chatId: String? = null,
    val crowdChatId: String? = null,
    val homeName: String? = null,
    val homeLogo: String? = null,
    val awayName: String? = null,
    val awayLogo: String? = null,
    val streamUrl: String? = null,
)
