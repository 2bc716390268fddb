package app.codec;

public final class DecoderInputBuffer extends androidx.media3.decoder.DecoderInputBuffer {
    public long timeUs;

    /**
     * bufferReplacementMode goes to the Media3 superclass unchanged.
     */
    public DecoderInputBuffer(int bufferReplacementMode) {
        super(bufferReplacementMode);
    }
}
