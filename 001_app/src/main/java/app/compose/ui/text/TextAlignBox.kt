package app.compose.ui.text

import androidx.compose.ui.text.style.TextAlign

/** TextAlign under the app's name. */
class TextAlignBox(val align: TextAlign)
