package phoneinput

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.content.Country
import app.util.ScreenUtils
import dimens.DpUnits

/** The phone step's inputs. */
object PhoneInputViews {
    /** The selected country's code and dialling code; opens the country picker. */
    @Composable
    fun CountryCodeButton(onClick: () -> Unit, country: Country, modifier: Modifier, enabled: Boolean) {
        ScreenUtils.ControlBox(modifier, enabled = enabled, onClick = onClick) {
            Box(Modifier.padding(horizontal = DpUnits.scaledDp(20f))) { ScreenUtils.Label("${country.isoCode} ${country.dialCode}", 22f) }
        }
    }

    /** The typed number, or a dim hint while it is empty; outlined in the accent colour when it [isError]. */
    @Composable
    fun PhoneNumberField(phoneNumber: String, isError: Boolean, modifier: Modifier) {
        ScreenUtils.ControlBox(modifier, outlined = isError) {
            if (phoneNumber.isEmpty()) {
                ScreenUtils.Label("Phone number", 22f, alpha = 0.45f)
            } else {
                ScreenUtils.Label(phoneNumber, 26f)
            }
        }
    }
}
