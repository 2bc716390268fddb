package app.codec;

import x2.e_2;

public final class DecoderInputBuffer extends e_2 {
    public long timeUs;

    /**
     * bufferReplacementMode goes to the e_2 superclass unchanged.
     */
    public DecoderInputBuffer(int bufferReplacementMode) {
        super(bufferReplacementMode);
    }
}
