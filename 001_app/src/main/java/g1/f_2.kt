package g1

/** Dp under the app's name: [a] is the value in dp. */
class f_2(@JvmField val a: Float) {
    override fun equals(other: Any?): Boolean = other is f_2 && b(a, other.a)

    override fun hashCode(): Int = a.hashCode()

    override fun toString(): String = "$a.dp"

    companion object {
        /** Dp equality. */
        @JvmStatic
        fun b(x: Float, y: Float): Boolean = x.compareTo(y) == 0
    }
}
