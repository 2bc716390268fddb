package app.compose.ui

/** Dp under the app's name: [value] is the value in dp. */
class DpBox(@JvmField val value: Float) {
    override fun equals(other: Any?): Boolean = other is DpBox && isSame(value, other.value)

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "$value.dp"

    companion object {
        /** Dp equality. */
        @JvmStatic
        fun isSame(x: Float, y: Float): Boolean = x.compareTo(y) == 0
    }
}
