package cache;

import com.bumptech.glide.gifdecoder.GifHeader;

import java.nio.ByteBuffer;

/** Glide's GifHeaderParser under its shrunk name: {@link #b} is the GIF data being read, {@link #c} its header. */
public final class GifHeaderParser {
    public ByteBuffer b;
    public GifHeader c;
}
