package collections

object CollectionFunctions {
    /** The only element of [list], or null when it has none or several. */
    fun elementOrNull(list: List<*>): Any? = list.singleOrNull()
}
