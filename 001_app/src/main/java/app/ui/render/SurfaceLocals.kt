package app.ui.render

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import app.compose.runtime.AppCompositionLocal
import app.compose.runtime.AppProvidedValue
import app.compose.ui.graphics.ColorBox

/** The content colour that surfaces give their content (LocalContentColor); values are given as ColorBox. */
object ContentColors {
    @JvmField
    val local: AppCompositionLocal = object : AppCompositionLocal(LocalContentColor) {
        override fun provides(value: Any?): AppProvidedValue = super.provides(Color((value as ColorBox).value.toULong()))
    }
}

/** The theme's colours for surfaces (LocalColorScheme); the default is the dark tv scheme. */
object ColorSchemes {
    @JvmField
    val local = AppCompositionLocal(staticCompositionLocalOf { ThemeColors(0xFF1C1B1F, 0xFFD0BCFF) })
}

/** The parts of a tv ColorScheme that surfaces read: the surface colour and the tint laid over it. */
class ThemeColors(private val surface: Long, surfaceTint: Long) {
    @JvmField
    val overlayColor: MutableState<ColorBox> = mutableStateOf(ColorBox(Color(surfaceTint).value.toLong()))

    /** The surface colour, packed. */
    fun baseColor(): Long = Color(surface).value.toLong()
}
