package Y0

import androidx.compose.ui.text.font.FontFamily

/** FontFamily under the app's name. */
class l_2(@JvmField val family: FontFamily)
