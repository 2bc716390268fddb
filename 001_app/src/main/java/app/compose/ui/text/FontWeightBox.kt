package app.compose.ui.text

import androidx.compose.ui.text.font.FontWeight

/** FontWeight under the app's name. */
class FontWeightBox(@JvmField val weight: FontWeight)
