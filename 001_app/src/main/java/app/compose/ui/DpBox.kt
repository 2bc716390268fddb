package app.compose.ui

/** Dp under the app's name: [a] is the value in dp. */
class DpBox(@JvmField val a: Float) {
    override fun equals(other: Any?): Boolean = other is DpBox && b(a, other.a)

    override fun hashCode(): Int = a.hashCode()

    override fun toString(): String = "$a.dp"

    companion object {
        /** Dp equality. */
        @JvmStatic
        fun b(x: Float, y: Float): Boolean = x.compareTo(y) == 0
    }
}
