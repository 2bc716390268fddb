package app.codec;

import androidx.media3.common.H_2;

/**
 * Implementations turn one filled input buffer into a single H_2 result.
 */
public interface FrameDecoder {
    H_2 decode(DecoderInputBuffer buffer);
}
