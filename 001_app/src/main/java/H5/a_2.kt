package H5

import androidx.compose.ui.graphics.Color

/** App colours: [g] is the splash screen's background. */
object a_2 {
    @JvmField
    val g: Long = Color(0xFF0B1E3A).value.toLong()
}
