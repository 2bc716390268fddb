package strings

/** String helpers of the sync SDK. */
object StringHelpers {
    private val STATUS_NAMES = mapOf(
        1 to "PAUSED", 2 to "ENDED", 4 to "AD", 5 to "PLAYING", 6 to "BUFFERING", 8 to "INTERRUPTED",
        9 to "SEEKING", 10 to "UNKNOWN", 11 to "ZOMBIED",
    )

    @JvmStatic
    fun builderOf(vararg parts: String?): StringBuilder = StringBuilder().apply { parts.forEach { append(it) } }

    /** The name a status code is sent under (the codes the video status monitor makes). */
    @JvmStatic
    fun formatStatus(code: Int): String = STATUS_NAMES[code] ?: "UNKNOWN"
}
