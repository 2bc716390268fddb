package app.compose.ui.graphics

import androidx.compose.ui.graphics.drawscope.DrawStyle

/** DrawStyle under the app's name. */
class DrawStyleBox(@JvmField val style: DrawStyle)
