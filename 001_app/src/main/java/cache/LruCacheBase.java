package cache;

import com.bumptech.glide.util.LruCache;

/**
 * Glide's LruCache: {@link #itemSize} is an item's size and {@link #itemEvicted} is told of each
 * item the cache lets go. It is made without a size: it holds two screens of 1920x1080 ARGB_8888
 * (Glide's memory cache size on a 1080p TV), and setSizeMultiplier scales that.
 */
public class LruCacheBase extends LruCache<Object, Object> {
    public static final long MAX_SIZE = 2L * 1920 * 1080 * 4;

    public LruCacheBase() {
        super(MAX_SIZE);
    }

    @Override
    protected final int getSize(Object item) {
        return itemSize(item);
    }

    @Override
    protected final void onItemEvicted(Object key, Object item) {
        itemEvicted(key, item);
    }

    public int itemSize(Object item) {
        return 1;
    }

    public void itemEvicted(Object key, Object item) {
    }
}
