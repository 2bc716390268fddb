package app.codec;

import androidx.media3.common.Metadata;

/**
 * Implementations turn one filled input buffer into a single Metadata result.
 */
public interface FrameDecoder {
    Metadata decode(DecoderInputBuffer buffer);
}
