package cache;

import com.bumptech.glide.gifdecoder.GifHeader;

import java.nio.ByteBuffer;

/** Glide's GifHeaderParser: {@link #rawData} is the GIF data being read, {@link #header} its header. */
public final class GifHeaderParser {
    public ByteBuffer rawData;
    public GifHeader header;
}
