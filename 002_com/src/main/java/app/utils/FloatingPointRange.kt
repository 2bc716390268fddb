package app.utils

/** ClosedFloatingPointRange under the app's name: [start]..[d]() in the range's own order [a] (lessThanOrEquals). */
interface FloatingPointRange {
    val start: Comparable<*>?

    fun d(): Comparable<*>?

    fun a(x: Comparable<*>?, y: Comparable<*>?): Boolean

    fun isEmpty(): Boolean = !a(start, d())
}
