package diskcache

import java.security.MessageDigest

/** Adds an option's value to a cache key's digest. */
interface FileCache {
    fun onDigestUpdate(bytes: ByteArray?, block: Any?, complete: MessageDigest?)
}
