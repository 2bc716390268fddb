package app.compose.ui.text

import androidx.compose.ui.text.font.FontFamily

/** FontFamily under the app's name. */
class FontFamilyBox(@JvmField val family: FontFamily)
