package app.chat

import com.pubnub.api.PubNub
import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The history of one chat [channel] read through [pubNub]. */
class Repository internal constructor(
    private val parser: ChatMessageParser,
    private val pubNub: PubNub,
    private val channel: String,
) {
    /**
     * Up to [limit] (default 300) of the newest messages with their actions, as a HistoryResult;
     * throws when a request fails. Suspends (resume frame RepositoryFetchContinuation).
     */
    fun fetch(limit: Int?, completion: Continuation<Any?>): Any? {
        val frame = resuming<RepositoryFetchContinuation>(completion) { it::label }
            ?: ResumeFrames.start(completion) { RepositoryFetchContinuation(this, it) }
        return oneStep(frame, frame::label, frame.result) {
            withContext(Dispatchers.IO) { HistoryFetcher(limit ?: DEFAULT_LIMIT, channel, pubNub, parser).fetch() }
        }
    }

    /**
     * The channel's messages oldest first, with their reactions and the ones [userId] gave.
     * Suspends (resume frame RepositoryLoadContinuation); gives Result<List<ChatMessage>>.
     */
    fun load(userId: String?, completion: Continuation<Any?>): Serializable {
        val frame = resuming<RepositoryLoadContinuation>(completion) { it::label }
            ?: ResumeFrames.start(completion) { RepositoryLoadContinuation(this, it) }
        return oneStep(frame, frame::label, frame.result) {
            parser.fetchHistory(pubNub, channel, DEFAULT_LIMIT).map { parser.snapshot(it, userId.orEmpty()) }
        } as Serializable
    }

    /**
     * How many of the newest messages came after [since] (all of them when null): the unread count.
     * Suspends (resume frame RepositoryCountContinuation); gives Result<Int>.
     */
    fun count(since: Long?, completion: Continuation<Any?>): Serializable {
        val frame = resuming<RepositoryCountContinuation>(completion) { it::label }
            ?: ResumeFrames.start(completion) { RepositoryCountContinuation(this, it) }
        return oneStep(frame, frame::label, frame.result) {
            parser.fetchHistory(pubNub, channel, DEFAULT_LIMIT).map { history ->
                history.messages.count { since == null || it.timetoken > since }
            }
        } as Serializable
    }

    private companion object {
        const val DEFAULT_LIMIT = 300
    }
}
