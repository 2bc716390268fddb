package s0

import androidx.compose.ui.graphics.Shadow

/** Shadow under the app's name. */
class N_2(@JvmField val shadow: Shadow)
