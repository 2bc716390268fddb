package app.chat

import com.pubnub.api.PubNub
import com.pubnub.api.endpoints.FetchMessages
import com.pubnub.api.models.consumer.PNBoundedPage

/**
 * A PubNub client whose history reads stay between two timetokens: older than [start] and from
 * [end] on. Everything else goes to [pubNub] unchanged.
 */
internal class TimetokenWindow(private val pubNub: PubNub, private val start: Long, private val end: Long) : PubNub by pubNub {
    override fun fetchMessages(
        channels: List<String>,
        page: PNBoundedPage,
        includeUUID: Boolean,
        includeMeta: Boolean,
        includeMessageActions: Boolean,
        includeMessageType: Boolean,
        includeCustomMessageType: Boolean,
    ): FetchMessages = pubNub.fetchMessages(
        channels,
        page.copy(start = minOf(page.start ?: start, start), end = end),
        includeUUID,
        includeMeta,
        includeMessageActions,
        includeMessageType,
        includeCustomMessageType,
    )
}
