package boot

import android.os.SystemClock

/** When the device booted (epoch ms), read once: [loaded] tells whether [loadTimestamp] holds it. */
object BootTimer {
    /** Held while the timestamp is read, so only one reader reads it. */
    @JvmField
    val loadLock = Any()

    /** Guards [loaded] and [loadTimestamp]. */
    @JvmField
    val stateLock = Any()

    @JvmField
    var loaded = false

    @JvmField
    var loadTimestamp = 0L

    /** The boot time: the wall clock now less the time since boot. */
    @JvmStatic
    fun readTimestamp(): Long = System.currentTimeMillis() - SystemClock.elapsedRealtime()
}
