/*
 * Draws the phone step's country list as a scrolling column of rows. Only the selected row carries
 * a remembered focus requester, and an effect asks it for focus once after the picker first
 * composes, so focus starts on the current country.
 */
package phoneinput

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.content.Country
import app.util.ScreenUtils
import dimens.DpUnits

/** The country picker of the phone step. */
object CountryPickerViews {
    /** One row per country, the selected one outlined and focused first; a click picks the country. */
    @Composable
    fun CountryPicker(countries: List<Country>, selected: Country, onSelect: (Country) -> Unit, modifier: Modifier?) {
        // Remembered so the same requester survives recomposition and stays tied to the selected
        // row's modifier.
        val selectedFocus = remember { FocusRequester() }
        Column(
            (modifier ?: Modifier).padding(top = DpUnits.scaledDp(24f)).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(DpUnits.scaledDp(8f)),
        ) {
            // Rows are matched to the selection with equals, so selected must equal one entry of
            // countries for a row to be outlined and take focus first.
            countries.forEach { country ->
                val focus = if (country == selected) Modifier.focusRequester(selectedFocus) else Modifier
                ScreenUtils.ControlBox(
                    Modifier.fillMaxWidth().height(DpUnits.scaledDp(60f)).then(focus),
                    outlined = country == selected,
                    onClick = { onSelect(country) },
                ) { ScreenUtils.Label("${country.name}  ${country.dialCode}", 20f) }
            }
        }
        // Keyed on Unit, so it runs once when the picker enters composition and not again when
        // selected changes later.
        LaunchedEffect(Unit) { selectedFocus.requestFocus() }
    }
}
