package dimens

import android.content.res.Resources
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Sizes from the app's design, which is drawn for a 1920 px wide TV screen, scaled to the screen's
 * width in dp: on a 960 dp wide TV (1080p at xhdpi) a design size of 24 becomes 12 dp.
 */
object DpUnits {
    private const val DESIGN_WIDTH = 1920f

    private val scale: Float get() = Resources.getSystem().configuration.screenWidthDp / DESIGN_WIDTH

    fun scaledDp(designSize: Float): Dp = (designSize * scale).dp

    fun scaledSp(designSize: Float): TextUnit = (designSize * scale).sp
}
