package guide

import androidx.compose.ui.graphics.Color

/** The guide's measures and colours. */
object GuideDimens {
    /** Spacing in dp added to the spacing a guide is given, between rows and between programs. */
    const val extraSpacing: Float = 8f

    @JvmField
    val backgroundColor: Long = Color(0xFF101418).value.toLong()
}
