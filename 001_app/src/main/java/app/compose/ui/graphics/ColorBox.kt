package app.compose.ui.graphics

import androidx.compose.ui.graphics.Color

/** Color under the app's name: [value] is the packed colour value. */
class ColorBox(@JvmField val value: Long) {
    override fun equals(other: Any?): Boolean = other is ColorBox && isSame(value, other.value)

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = Color(value.toULong()).toString()

    companion object {
        /** Color equality. */
        @JvmStatic
        fun isSame(x: Long, y: Long): Boolean = x == y

        /** Color.copy(alpha = alpha). */
        @JvmStatic
        fun copy(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
    }
}
