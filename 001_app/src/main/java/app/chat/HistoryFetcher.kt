/*
 * Pages backward through a channel's PubNub history until it has limit messages or has fetched six
 * pages, and turns each usable item into a ChatMessage keyed by timetoken. It then pages through
 * message actions down to the oldest kept message's timetoken and groups them by the timetoken of
 * the message they belong to. The result holds the messages sorted oldest first and that action
 * map.
 */
package app.chat

import com.pubnub.api.PubNub
import com.pubnub.api.models.consumer.PNBoundedPage
import model.ChatMessage
import model.MessageAction
import model.MessageType

internal class HistoryFetcher(
    private val limit: Int,
    private val channel: String,
    private val pubNub: PubNub,
    private val repository: ChatMessageParser,
) {
    suspend fun fetch(): HistoryResult {
        val parsedMessages = mutableMapOf<Long, ChatMessage>()
        var start: Long? = null
        var pageCount = 0

        // Repeated timetokens do not grow the map, so the page cap is what ends the loop if pages
        // keep overlapping.
        while (parsedMessages.size < limit && pageCount < MAX_HISTORY_PAGES) {
            pageCount++
            val pageLimit = minOf(limit - parsedMessages.size, FETCH_PAGE_LIMIT)
            val historyResult = pubNub.fetchMessages(
                channels = listOf(channel),
                page = PNBoundedPage(start = start, limit = pageLimit),
                includeMeta = true,
                includeMessageActions = false,
                includeMessageType = true,
            ).sync()

            val fetchedMessages = historyResult.channels[channel] ?: emptyList()
            // An empty page means there is no older history left.
            if (fetchedMessages.isEmpty()) break

            fetchedMessages.forEach { item ->
                val timetoken = item.timetoken ?: return@forEach
                val type = repository.messageType(item.meta) ?: return@forEach
                val isComment = type == MessageType.COMMENT
                // The sender id is set only for comments: item.uuid first, then the uuid, userId
                // and senderId fields of the message.
                val uuid = if (isComment) {
                    item.uuid
                        ?: repository.stringField(item.message, "uuid")
                        ?: repository.stringField(item.message, "userId")
                        ?: repository.stringField(item.message, "senderId")
                } else {
                    null
                }
                val text = repository.messageText(item.message)
                val name = if (isComment) {
                    repository.stringField(item.meta, "name")
                        ?: repository.stringField(item.message, "name")
                } else {
                    null
                }
                // Both spellings are tried in meta before the message body is checked.
                val profileUrl = if (isComment) {
                    repository.stringField(item.meta, "profileURL")
                        ?: repository.stringField(item.meta, "profileUrl")
                        ?: repository.stringField(item.message, "profileURL")
                        ?: repository.stringField(item.message, "profileUrl")
                } else {
                    null
                }
                val separatorTimetoken = if (type == MessageType.PROGRAM_SEPARATOR) {
                    repository.separatorTimetoken(item.meta)
                } else {
                    null
                }
                val message = ChatMessage(
                    channel,
                    timetoken,
                    uuid,
                    text,
                    item.message,
                    name,
                    profileUrl,
                    type,
                    separatorTimetoken,
                )
                // A timetoken seen on an earlier page is overwritten, not duplicated.
                parsedMessages[message.timetoken] = message
            }

            // Items without a timetoken count as Long.MAX_VALUE so they never become the cursor;
            // if all items lack one, paging stops.
            val oldestTimetoken = fetchedMessages.minOfOrNull { it.timetoken ?: Long.MAX_VALUE }
            if (oldestTimetoken == null || oldestTimetoken == Long.MAX_VALUE) break
            // The oldest timetoken becomes the next start, so the next page reaches further back.
            start = oldestTimetoken
        }

        val sortedMessages = parsedMessages.values.sortedBy { it.timetoken }
        val oldestSubscribedTimetoken = sortedMessages.firstOrNull()?.timetoken
        // With no messages kept, actions are not fetched.
        val fetchedActions = if (oldestSubscribedTimetoken == null) {
            emptyMap()
        } else {
            buildMap<Long, MutableList<MessageAction>> {
                val allActions = mutableListOf<MessageAction>()
                var actionStart: Long? = null
                var actionPageCount = 0
                // At most ten pages of up to 100 actions each, so at most 1000 actions.
                while (actionPageCount < MAX_ACTION_PAGES) {
                    actionPageCount++
                    val actionsResult = pubNub.getMessageActions(
                        channel = channel,
                        page = PNBoundedPage(start = actionStart, end = oldestSubscribedTimetoken, limit = FETCH_PAGE_LIMIT)
                    ).sync()

                    if (actionsResult.actions.isEmpty()) break

                    actionsResult.actions.forEach { action ->
                        val actionTimetoken = action.actionTimetoken ?: return@forEach
                        allActions.add(
                            MessageAction(
                                channel = channel,
                                uuid = action.uuid,
                                type = action.type,
                                value = action.value,
                                messageTimetoken = action.messageTimetoken,
                                actionTimetoken = actionTimetoken,
                            )
                        )
                    }

                    // Actions come oldest first, so the cursor is the first action on this page. Paging
                    // stops when there is no next page or no cursor.
                    actionStart = actionsResult.actions.firstOrNull()?.actionTimetoken
                    if (actionsResult.page == null || actionStart == null) break
                }

                // Actions stay in fetch order within each message's list.
                allActions.forEach { action ->
                    getOrPut(action.messageTimetoken) { mutableListOf() }.add(action)
                }
            }
        }

        return HistoryResult(sortedMessages, fetchedActions)
    }
    private companion object {
        /**
         * Largest page size requested for both messages and actions.
         */
        const val FETCH_PAGE_LIMIT = 100
        const val MAX_HISTORY_PAGES = 6
        const val MAX_ACTION_PAGES = 10
    }
}
