package app.codec;

import androidx.media3.common.Metadata;

import java.nio.ByteBuffer;

import androidx.media3.common.util.Assertions;

public abstract class ByteBufferDecoder implements FrameDecoder {

    @Override
    public final Metadata decode(DecoderInputBuffer buffer) {
        ByteBuffer data = buffer.data;
        // getClass() throws NullPointerException at once when buffer.data is null.
        data.getClass();
        boolean z = true;
        // Only data at position 0, backed by an array with offset 0, passes Assertions.checkArgument.
        if (data.position() != 0 || !data.hasArray() || data.arrayOffset() != 0) {
            z = false;
        }
        Assertions.checkArgument(z);
        return decode(buffer, data);
    }

    public abstract Metadata decode(DecoderInputBuffer buffer, ByteBuffer data);
}
