package textutil

/** Text helpers of the sync SDK's log. */
object Strings {
    /** [text] cut or padded with spaces to [width] characters. */
    @JvmStatic
    fun padTo(width: Int, text: String): String = text.take(width).padEnd(width)
}
