package Qb

/** Collection helpers of the Kotlin library under the app's name. */
object p_2 {
    /** toSet. */
    @JvmStatic
    fun c1(items: Iterable<Any?>): Set<Any?> = items.toSet()

    /** getOrNull(index). */
    @JvmStatic
    fun q0(index: Int, items: List<*>): Any? = items.getOrNull(index)
}
