package s0

import androidx.compose.ui.graphics.Color

/** Color under the app's name: [a] is the packed colour value. */
class s_2(@JvmField val a: Long) {
    override fun equals(other: Any?): Boolean = other is s_2 && d(a, other.a)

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
