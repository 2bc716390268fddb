package u0

import androidx.compose.ui.graphics.drawscope.DrawStyle

/** DrawStyle under the app's name. */
class c_2(@JvmField val style: DrawStyle)
