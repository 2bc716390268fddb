package app.chat

import java.io.Serializable
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This device's chat user id, kept in the "chat_identity" store: made once on first use, then the
 * same on every read, so the device stays one user on the chat service.
 */
class Source internal constructor(private val store: ChatIdentityStore) {
    /** Suspends (resume frame SourceReadContinuation); gives Result<String>. */
    fun read(completion: Continuation<Any?>): Serializable {
        val frame = resuming<SourceReadContinuation>(completion) { it::label }
            ?: ResumeFrames.start(completion) { SourceReadContinuation(this, it) }
        return oneStep(frame, frame::label, frame.result) {
            withContext(Dispatchers.IO) {
                runCatching {
                    synchronized(Companion) { // two first reads at once still make one id
                        store.preferences.getString(KEY_USER_ID, null)
                            ?: UUID.randomUUID().toString().also { store.preferences.edit().putString(KEY_USER_ID, it).commit() }
                    }
                }
            }
        } as Serializable
    }

    private companion object {
        const val KEY_USER_ID = "user_id"
    }
}
