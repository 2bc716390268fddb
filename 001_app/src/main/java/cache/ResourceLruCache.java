/*
 * Weighs each cached Resource by its getSize, counting a null value as 1. On eviction it passes
 * the resource to the engine's recycler once an engine is set.
 */
package cache;

import com.bumptech.glide.load.engine.Resource;

public final class ResourceLruCache extends LruCacheBase {

    public Engine cache;

    @Override
    public final int itemSize(Object value) {
        Resource item = (Resource) value;
        return item == null ? 1 : item.getSize();
    }

    @Override
    public final void itemEvicted(Object key, Object value) {
        Resource oldValue = (Resource) value;
        if (cache != null && oldValue != null) {
            cache.resourceRecycler.recycle(oldValue, true);
        }
    }
}
