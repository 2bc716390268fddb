package app.compose.ui

/**
 * RoundRect under the app's name: the bounds and the four corner radii (top-left [e], top-right [f],
 * bottom-right [g], bottom-left [h]), each x and y packed as the Float bits of a CornerRadius.
 */
class RoundRectBox(
    @JvmField val left: Float,
    @JvmField val top: Float,
    @JvmField val right: Float,
    @JvmField val bottom: Float,
    @JvmField val e: Long,
    @JvmField val f: Long,
    @JvmField val g: Long,
    @JvmField val h: Long
)
