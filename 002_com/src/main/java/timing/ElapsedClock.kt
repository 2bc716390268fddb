package timing

/** A clock of the time since boot, in ms. */
interface ElapsedClock {
    fun getElapsedRealtime(): Long
}
