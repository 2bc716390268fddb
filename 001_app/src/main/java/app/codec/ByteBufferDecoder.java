package app.codec;

import androidx.media3.common.H_2;

import java.nio.ByteBuffer;

import s2.d_2;

public abstract class ByteBufferDecoder implements FrameDecoder {

    @Override
    public final H_2 decode(DecoderInputBuffer buffer) {
        ByteBuffer data = buffer.e;
        // getClass() throws NullPointerException at once when buffer.e is null.
        data.getClass();
        boolean z = true;
        // Only data at position 0, backed by an array with offset 0, yields true for d_2.b.
        if (data.position() != 0 || !data.hasArray() || data.arrayOffset() != 0) {
            z = false;
        }
        d_2.b(z);
        return decode(buffer, data);
    }

    public abstract H_2 decode(DecoderInputBuffer buffer, ByteBuffer data);
}
