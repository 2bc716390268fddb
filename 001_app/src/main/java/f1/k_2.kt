package f1

import androidx.compose.ui.text.style.TextAlign

/** TextAlign under the app's name. */
class k_2(val align: TextAlign)
