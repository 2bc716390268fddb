package app.utils

/**
 * IntProgression under the app's name: first [a], last [b], step [c]. As in Kotlin's, the last element is the one
 * the steps reach, e.g. (1, 9, 3) ends at 7.
 */
open class h(@JvmField val a: Int, last: Int, @JvmField val c: Int) {
    @JvmField
    val b: Int = when {
        c > 0 && a < last -> last - Math.floorMod(last - a, c)
        c < 0 && a > last -> last + Math.floorMod(a - last, -c)
        else -> last
    }
}
