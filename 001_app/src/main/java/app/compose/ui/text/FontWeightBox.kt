package app.compose.ui.text

import androidx.compose.ui.text.font.FontWeight

/** FontWeight under the app's name. */
class FontWeightBox(@JvmField val weight: FontWeight) {
    companion object {
        /** FontWeight.Bold (titles). */
        @JvmField
        val i: FontWeight = FontWeight.Bold

        /** FontWeight.Normal (body text). */
        @JvmField
        val f: FontWeight = FontWeight.Normal
    }
}
