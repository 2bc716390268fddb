package app.compose.ui.graphics

import androidx.compose.ui.graphics.Canvas

/** Canvas under the app's name. */
class CanvasBox(@JvmField val canvas: Canvas) {
    /** translate. */
    fun translate(dx: Float, dy: Float) = canvas.translate(dx, dy)
}
