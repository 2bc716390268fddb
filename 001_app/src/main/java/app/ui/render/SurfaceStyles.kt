package app.ui.render

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/** A surface's border (tv Border). */
class ColorOptions(val stroke: BorderStroke)

/** A surface's glow (tv Glow): a shadow of [elevation] in [color]. */
class PaddingOptions(val color: Color, val elevation: Dp)

/** A value for each state of a clickable surface. */
open class StateStyle<T>(val default: T, val focused: T, val pressed: T, val disabled: T) {
    fun of(enabled: Boolean, isFocused: Boolean, isPressed: Boolean): T = when {
        !enabled -> disabled
        isPressed -> pressed
        isFocused -> focused
        else -> default
    }
}

/** A clickable surface's shape per state. */
class TrackStyle(default: Shape, focused: Shape, pressed: Shape, disabled: Shape) :
    StateStyle<Shape>(default, focused, pressed, disabled)

/** A clickable surface's container and content colours per state. */
class PlayerControls(val container: StateStyle<Color>, val content: StateStyle<Color>)

/** A clickable surface's scale per state. */
class ShapeStyle(default: Float, focused: Float, pressed: Float, disabled: Float) :
    StateStyle<Float>(default, focused, pressed, disabled)

/** A clickable surface's border per state. */
class TintStyle(default: ColorOptions?, focused: ColorOptions?, pressed: ColorOptions?, disabled: ColorOptions?) :
    StateStyle<ColorOptions?>(default, focused, pressed, disabled)

/** A clickable surface's glow per state. */
class LayoutStyle(default: PaddingOptions?, focused: PaddingOptions?, pressed: PaddingOptions?, disabled: PaddingOptions?) :
    StateStyle<PaddingOptions?>(default, focused, pressed, disabled)
