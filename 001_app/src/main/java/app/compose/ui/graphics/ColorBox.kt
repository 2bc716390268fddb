package app.compose.ui.graphics

import androidx.compose.ui.graphics.Color

/** Color under the app's name: [a] is the packed colour value. */
class ColorBox(@JvmField val a: Long) {
    override fun equals(other: Any?): Boolean = other is ColorBox && d(a, other.a)

    override fun hashCode(): Int = a.hashCode()

    override fun toString(): String = Color(a.toULong()).toString()

    companion object {
        /** Color.Black (the scrim under a loading indicator). */
        val b: Color = Color.Black

        /** Color.White (text on the dark sign-in panel). */
        val d: Color = Color.White

        /** Color equality. */
        @JvmStatic
        fun d(x: Long, y: Long): Boolean = x == y

        /** Color.copy(alpha = alpha). */
        @JvmStatic
        fun c(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
    }
}
