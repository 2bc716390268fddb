package cache;

public final class ResourceLruCache extends LruCacheBase {

    public Engine cache;

    @Override
    public final int b(Object value) {
        SizedResource item = (SizedResource) value;
        // A null value still counts as size 1 rather than 0.
        return item == null ? 1 : item.c();
    }

    @Override
    public final void c(Object key, Object value) {
        SizedResource oldValue = (SizedResource) value;
        if (cache != null && oldValue != null) {
            cache.e.q(oldValue, true);
        }
    }
}
