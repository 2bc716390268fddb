package cache;

import com.bumptech.glide.load.engine.Resource;

/** Glide's Resource under its shrunk name: {@link #c} is its size in bytes. */
public interface SizedResource<Z> extends Resource<Z> {
    default int c() {
        return getSize();
    }
}
