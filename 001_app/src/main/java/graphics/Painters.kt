package graphics

import androidx.compose.ui.graphics.Color

/** Colours packed in a Long. */
object SizeValue {
    val UNSPECIFIED: Long = Color.Unspecified.value.toLong()

    const val HASH_BASE = 31

    fun isSame(a: Long, b: Long) = a == b
}
