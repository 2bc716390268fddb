package G

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier

/** Size modifiers of foundation-layout under the app's name. */
object d0_2 {
    /** fillMaxSize(fraction). */
    @JvmStatic
    fun c(modifier: Modifier, fraction: Float): l0.m = l0.m(modifier.fillMaxSize(fraction))

    /** fillMaxWidth(fraction). */
    @JvmStatic
    fun e(modifier: Modifier, fraction: Float): l0.m = l0.m(modifier.fillMaxWidth(fraction))
}
