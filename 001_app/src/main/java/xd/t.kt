package xd

/** String helpers of the Kotlin library under the app's name. */
object t {
    /** startsWith(prefix, ignoreCase). */
    @JvmStatic
    fun T(s: String, prefix: String, ignoreCase: Boolean): Boolean = s.startsWith(prefix, ignoreCase)

    /** replace(oldChar, newChar). */
    @JvmStatic
    fun Q(s: String, oldChar: Char, newChar: Char): String = s.replace(oldChar, newChar)
}
