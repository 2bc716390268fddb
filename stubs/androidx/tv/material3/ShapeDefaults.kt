// Stand-in for androidx.tv.material3.ShapeDefaults (androidx.tv:tv-material, which no reachable registry serves): its
// rounded corner shapes, extra small to extra large.
package androidx.tv.material3

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object ShapeDefaults {
    @JvmField val ExtraSmall: CornerBasedShape = RoundedCornerShape(4.dp)
    @JvmField val Small: CornerBasedShape = RoundedCornerShape(8.dp)
    @JvmField val Medium: CornerBasedShape = RoundedCornerShape(12.dp)
    @JvmField val Large: CornerBasedShape = RoundedCornerShape(16.dp)
    @JvmField val ExtraLarge: CornerBasedShape = RoundedCornerShape(28.dp)
}
