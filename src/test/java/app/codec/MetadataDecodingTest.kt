/*
 * Checks ByteBufferDecoder through its FrameDecoder type. It hands a buffer's data to the
 * subclass's decode only when reading starts at position zero. It rejects a buffer positioned
 * elsewhere with IllegalArgumentException and fails with NullPointerException on one without data.
 * The unqualified DecoderInputBuffer is this package's class, and the media3 one is aliased only
 * for its mode constants.
 */
package app.codec

import androidx.media3.common.Metadata
import androidx.media3.extractor.metadata.id3.TextInformationFrame
import java.nio.ByteBuffer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import androidx.media3.decoder.DecoderInputBuffer as Media3Buffer

@RunWith(RobolectricTestRunner::class)
class MetadataDecodingTest {
    private class TitleDecoder : ByteBufferDecoder() {
        var seen: ByteBuffer? = null
        override fun decode(buffer: DecoderInputBuffer, data: ByteBuffer): Metadata {
            seen = data
            // Reads from index 0 up to the limit, which after flip() covers exactly the bytes
            // written.
            return Metadata(TextInformationFrame("TIT2", null, listOf(String(data.array(), 0, data.limit()))))
        }
    }

    private fun filled(mode: Int, text: String) = DecoderInputBuffer(mode).apply {
        ensureSpaceForWrite(text.length)
        data!!.put(text.toByteArray())
    }

    @Test
    fun decoderHandsDataAtPositionZeroToTheSubclassAndRefusesOtherBuffers() {
        val decoder = TitleDecoder()
        val frames: FrameDecoder = decoder
        val buffer = filled(Media3Buffer.BUFFER_REPLACEMENT_MODE_NORMAL, "Final").apply { flip() }
        val metadata = frames.decode(buffer)
        assertSame(buffer.data, decoder.seen)
        assertEquals(listOf("Final"), (metadata.get(0) as TextInformationFrame).values)
        // not flipped: the data's position stands after the written bytes
        assertThrows(IllegalArgumentException::class.java) { frames.decode(filled(Media3Buffer.BUFFER_REPLACEMENT_MODE_NORMAL, "Final")) }
        // This buffer is never written, so it has no data.
        assertThrows(NullPointerException::class.java) { frames.decode(DecoderInputBuffer(Media3Buffer.BUFFER_REPLACEMENT_MODE_DISABLED)) }
    }
}
