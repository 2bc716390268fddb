package app.compose.ui

/**
 * RoundRect under the app's name: the bounds and the four corner radii (top-left [topLeftCornerRadius], top-right
 * [topRightCornerRadius], bottom-right [bottomRightCornerRadius], bottom-left [bottomLeftCornerRadius]), each x and y packed as the Float bits of a CornerRadius.
 */
class RoundRectBox(
    @JvmField val left: Float,
    @JvmField val top: Float,
    @JvmField val right: Float,
    @JvmField val bottom: Float,
    @JvmField val topLeftCornerRadius: Long,
    @JvmField val topRightCornerRadius: Long,
    @JvmField val bottomRightCornerRadius: Long,
    @JvmField val bottomLeftCornerRadius: Long
)
