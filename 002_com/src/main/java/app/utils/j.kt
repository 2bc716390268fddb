package app.utils

/** IntRange under the app's name: [a]..[b] with step [c]. */
class j(a: Int, b: Int, c: Int) : h(a, b, c) {
    companion object {
        /** The empty range. */
        @JvmField
        val d = j(1, 0, 1)
    }
}
