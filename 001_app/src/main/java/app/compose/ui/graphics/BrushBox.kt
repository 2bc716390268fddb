package app.compose.ui.graphics

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

/** Brush under the app's name, with the colour helpers merged beside it. */
class BrushBox(@JvmField val brush: Brush) {
    companion object {
        /** [foreground].compositeOver([background]). */
        @JvmStatic
        fun compositeOver(foreground: Long, background: Long): Long =
            Color(foreground.toULong()).compositeOver(Color(background.toULong())).value.toLong()
    }
}
