package a

/** listOf(vararg) under the app's name. */
object a_2 {
    @JvmStatic
    fun <T> E(items: Array<T>): List<T> = items.asList()
}
