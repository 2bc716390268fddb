package app.utils

/** ClosedFloatingPointRange under the app's name: [start]..[endInclusive]() in the range's own order ([lessThanOrEquals]). */
interface FloatingPointRange {
    val start: Comparable<*>?

    fun endInclusive(): Comparable<*>?

    fun lessThanOrEquals(x: Comparable<*>?, y: Comparable<*>?): Boolean

    fun isEmpty(): Boolean = !lessThanOrEquals(start, endInclusive())
}
