package app.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import model.ChatMessage

/** Pages the messages of [loader]'s channel between two timetokens, newest page first. */
class PageLoader(private val loader: Loader) {
    /**
     * The messages from [lastTimeToken] (inclusive) up to [timeToken] (exclusive), oldest first, with
     * their reactions; at most [MAX_PAGES] pages. Suspends (resume frame PageFetchContinuation);
     * throws when a page fails.
     */
    fun load(timeToken: Long, lastTimeToken: Long, completion: Continuation<Any?>): Any? {
        val frame = resuming<PageFetchContinuation>(completion) { it::label }
            ?: ResumeFrames.start(completion) { PageFetchContinuation(this, it) }
        var page: Any?
        when (frame.label) {
            0 -> {
                ResumeFrames.value(frame.result)
                frame.timeToken = timeToken
                frame.lastTimeToken = lastTimeToken
                frame.channel = loader.channel
                frame.messageMap = LinkedHashMap<Long, ChatMessage>()
                frame.pageIndex = 0
                page = null
            }
            1 -> page = (ResumeFrames.value(frame.result) as lang.Result).value
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        while (true) {
            if (page != null) {
                @Suppress("UNCHECKED_CAST")
                val messages = (page as Result<List<ChatMessage>>).getOrThrow()
                messages.forEach { frame.messageMap[it.timetoken] = it }
                if (messages.size < ChatMessageParser.PAGE_SIZE) break
                // The next page is older than the oldest message of this one.
                frame.timeToken = messages.first().timetoken
                frame.pageIndex++
            }
            if (frame.pageIndex >= MAX_PAGES) break
            frame.label = 1
            page = loader.parser.fetchMessages(loader, frame.timeToken, frame.lastTimeToken, frame)
            if (page === COROUTINE_SUSPENDED) return page
        }
        frame.messages = frame.messageMap.values.map { it as ChatMessage }.sortedBy { it.timetoken }
        return frame.messages
    }

    private companion object {
        const val MAX_PAGES = 50
    }
}
