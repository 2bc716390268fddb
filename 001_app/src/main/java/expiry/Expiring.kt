package expiry

/** Something that expires at a wall-clock time. */
interface Expiring {
    /** When it expires, in milliseconds since the epoch. */
    fun expiresAtMillis(): Long
}
