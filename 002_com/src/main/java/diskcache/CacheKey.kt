package diskcache

/** Glide's cache Key under the app's name. */
typealias CacheKey = com.bumptech.glide.load.Key
