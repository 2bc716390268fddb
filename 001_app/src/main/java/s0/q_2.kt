package s0

import androidx.compose.ui.graphics.Canvas

/** Canvas under the app's name. */
class q_2(@JvmField val canvas: Canvas) {
    /** translate. */
    fun o(dx: Float, dy: Float) = canvas.translate(dx, dy)
}
