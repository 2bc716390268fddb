package app.ui.render

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The content colour that surfaces give their content (LocalContentColor); values are given as s0.s_2. */
object ContentColors {
    @JvmField
    val local: X.g1_2 = object : X.g1_2(LocalContentColor) {
        override fun a(value: Any?): X.t0_2 = super.a(Color((value as s0.s_2).a.toULong()))
    }
}

/** The theme's colours for surfaces (LocalColorScheme); the default is the dark tv scheme. */
object ColorSchemes {
    @JvmField
    val local = X.g1_2(staticCompositionLocalOf { ThemeColors(0xFF1C1B1F, 0xFFD0BCFF) })
}

/** The parts of a tv ColorScheme that surfaces read: the surface colour and the tint laid over it. */
class ThemeColors(private val surface: Long, surfaceTint: Long) {
    @JvmField
    val overlayColor: MutableState<s0.s_2> = mutableStateOf(s0.s_2(Color(surfaceTint).value.toLong()))

    /** The surface colour, packed. */
    fun baseColor(): Long = Color(surface).value.toLong()
}
