/*
 * Maps a back-end Channel to live, linear MatchContent: the channel's name is both the title and
 * the channel name, and its playback address becomes the stream URL.
 */
package app.channel

import app.api.model.Channel
import app.model.MatchContent

object ChannelMapper {
    /** A channel as live, linear content to play. */
    fun toContent(channel: Channel): MatchContent = MatchContent(
        id = channel.id,
        title = channel.name,
        isLive = true,
        contentType = "linear",
        channelName = channel.name,
        crowdChatId = channel.crowdChatId,
        streamUrl = channel.playback(),
    )
}
