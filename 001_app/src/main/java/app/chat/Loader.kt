package app.chat

import com.pubnub.api.PubNub
import kotlin.coroutines.Continuation

/** Loads chat channels' messages, with their reactions as [userId] sees them, through one PubNub client. */
class Loader internal constructor(
    internal val parser: ChatMessageParser,
    internal val pubNub: PubNub,
    val channel: String,
    internal val userId: String,
) {
    /** This loader's [channel]. Suspends (resume frame LoaderContinuation); gives Result<List<ChatMessage>>. */
    fun load(completion: Continuation<Any?>): Any? {
        val frame = resuming<LoaderContinuation>(completion) { it::label }
            ?: ResumeFrames.start(completion) { LoaderContinuation(this, it) }
        return oneStep(frame, frame::label, frame.result) {
            awaitOwner { Repository(parser, pubNub, channel).load(userId, it) }
        }
    }

    /** The channel named [key], through the same client. */
    suspend fun load(key: String): Result<Any?> {
        @Suppress("UNCHECKED_CAST")
        return awaitOwner { Loader(parser, pubNub, key, userId).load(it) } as Result<Any?>
    }
}
