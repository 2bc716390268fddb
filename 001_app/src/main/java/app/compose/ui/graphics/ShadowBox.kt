package app.compose.ui.graphics

import androidx.compose.ui.graphics.Shadow

/** Shadow under the app's name. */
class ShadowBox(@JvmField val shadow: Shadow)
