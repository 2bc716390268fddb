package Y0

import androidx.compose.ui.text.font.FontWeight

/** FontWeight under the app's name. */
class t(@JvmField val weight: FontWeight)
