package lists

/** List helpers. */
object ListUtils {
    /** An immutable list of [element] alone (the stdlib's listOf(element)). */
    fun <T> listOfSingle(element: T): List<T> = listOf(element)
}
