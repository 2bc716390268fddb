package app.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import dimens.DpUnits

/** The code step's views. */
object OtpViews {
    /** Six boxes holding the code's digits; all outlined in the accent colour when the code [isError]. */
    @Composable
    fun OtpCode(otp: String, isError: Boolean, modifier: Modifier) {
        Row(modifier, horizontalArrangement = Arrangement.spacedBy(DpUnits.scaledDp(10f))) {
            repeat(6) { index ->
                ScreenUtils.ControlBox(Modifier.weight(1f).height(DpUnits.scaledDp(72f)), outlined = isError) {
                    ScreenUtils.Label(otp.getOrNull(index)?.toString() ?: "", 32f)
                }
            }
        }
    }
}
