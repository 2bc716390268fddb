package d4

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** tv-material ShapeDefaults under the app's name: extra small (b) to extra large (f). */
object d_2 {
    @JvmField val b = M.e_2(RoundedCornerShape(4.dp))
    @JvmField val c = M.e_2(RoundedCornerShape(8.dp))
    @JvmField val d = M.e_2(RoundedCornerShape(12.dp))
    @JvmField val e = M.e_2(RoundedCornerShape(16.dp))
    @JvmField val f = M.e_2(RoundedCornerShape(28.dp))
}
