package app.chat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.gson.JsonObject
import com.pubnub.api.PubNub
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Sends this device's chat user's comments to a chat [channel] through [pubNub]. */
class Service internal constructor(
    private val parser: ChatMessageParser,
    private val pubNub: PubNub,
    private val channel: String,
) {
    /**
     * Publishes [text] as a comment with the user's metadata and gives its timetoken. Suspends
     * (resume frame ServiceCallContinuation); throws when the publish fails.
     */
    fun call(text: String?, completion: Continuation<Any?>): Any? {
        val frame = resuming<ServiceCallContinuation>(completion) { it::label }
            ?: ResumeFrames.start(completion) { ServiceCallContinuation(this, it) }
        return oneStep(frame, frame::label, frame.result) {
            val meta = awaitOwner { ChatMessageParser.parseUserMetadata(parser, it) }
            val message = JsonObject().apply { addProperty("text", text) }
            withContext(Dispatchers.IO) { pubNub.publish(channel, message, meta).sync().timetoken }
        }
    }

    /**
     * The picture shared on the channel as the file named [key] (the newest of that name), decoded;
     * throws when the channel has no such file or it is not a picture.
     */
    suspend fun loadBitmap(key: String): Bitmap = withContext(Dispatchers.IO) {
        val file = pubNub.listFiles(channel).sync().data.filter { it.name == key }.maxByOrNull { it.created }
            ?: throw NoSuchElementException("No file $key on $channel")
        pubNub.downloadFile(channel, file.name, file.id).sync().byteStream.use { stream ->
            BitmapFactory.decodeStream(stream) ?: error("The file $key is not a picture")
        }
    }
}
