package f1

import androidx.compose.ui.text.style.TextDecoration

/** TextDecoration under the app's name. */
class l_2(@JvmField val decoration: TextDecoration)
