package metrics

/** Up to four optional values in their own slots, and any more in [others]. */
class OptionalValues(
    val first: Any? = null,
    val second: Any? = null,
    val third: Any? = null,
    val fourth: Any? = null,
    val others: Collection<Any?> = emptyList(),
)

/** An instant and an expiry: the time now, the expiry time and what remains, in nanoseconds, and what remains in milliseconds. */
data class TimeSnapshot(val nowNanos: Long, val expiresAtNanos: Long, val remainingNanos: Long, val remainingMillis: Long)
