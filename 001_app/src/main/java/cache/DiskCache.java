package cache;

import java.io.File;

import N5.e_2;

import r4.m;

/**
 * Maps an e_2 key to a file and lets callers register a callback for that key.
 */
public interface DiskCache {
    File getFile(e_2 key);

    void addCallback(e_2 key, m cb);
}
