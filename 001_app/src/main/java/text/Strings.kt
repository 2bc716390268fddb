package text

/** kotlin.text's string helpers under the name the Java sources use. */
object Strings {
    @JvmStatic
    fun toLongOrNull(value: String): Long? = value.toLongOrNull()
}
