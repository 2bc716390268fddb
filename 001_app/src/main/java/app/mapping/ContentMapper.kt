/*
 * Builds the app's MatchContent from a back-end ContentDto, copying most fields across unchanged.
 * Two values are set here instead: isScheduled is true exactly when publishDate is null, and
 * isFollowed is whatever the caller passes. A DTO with a null id makes requireNotNull throw
 * IllegalArgumentException with the message "Content without an id".
 */
package app.mapping

import app.api.model.ContentDto
import app.model.MatchContent

/**
 * toContentItem calls this with followed set to true, so every item mapped that way is marked as
 * followed.
 */
object ContentMapper {
    /** [content]'s id must be set. */
    fun toMatchContent(content: ContentDto, followed: Boolean): MatchContent = MatchContent(
        id = requireNotNull(content.id) { "Content without an id" },
        title = content.title,
        displayTitle = content.displayTitle,
        label = content.label,
        imageUrl = content.imageUrl,
        publishDate = content.publishDate,
        sortKey = content.sortKey,
        isScheduled = content.publishDate == null,
        startTime = content.startTime,
        endTime = content.endTime,
        isFinal = content.isFinal,
        isLive = content.live,
        isStreaming = content.isStreaming,
        isPostponed = content.isPostponed,
        isFollowed = followed,
        homeName = content.homeName,
        homeLogo = content.homeLogo,
        awayName = content.awayName,
        awayLogo = content.awayLogo,
        contentType = content.contentType,
        channelName = content.channelName,
        chatId = content.chatId,
        crowdChatId = content.crowdChatId,
        streamUrl = content.streamUrl,
    )
}
