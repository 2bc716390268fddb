package xd

/** String helpers of the Kotlin library under the app's name. */
object m {
    /** substringBeforeLast(delimiter, missingDelimiterValue). */
    @JvmStatic
    fun C0(delimiter: Char, s: String, missing: String): String = s.substringBeforeLast(delimiter, missing)

    /** substringAfterLast(delimiter, missingDelimiterValue). */
    @JvmStatic
    fun z0(delimiter: Char, s: String, missing: String): String = s.substringAfterLast(delimiter, missing)
}
