package M

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.ui.graphics.Shape

/** A corner-based shape under the app's name. */
class e_2(@JvmField val shape: CornerBasedShape) : s0.O_2, Shape by shape
