package cache;

import java.io.File;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.load.engine.cache.DiskCache.Writer;

/**
 * Maps a key to a file and lets callers register a callback for that key.
 */
public interface DiskCache {
    File getFile(Key key);

    void addCallback(Key key, Writer cb);
}
