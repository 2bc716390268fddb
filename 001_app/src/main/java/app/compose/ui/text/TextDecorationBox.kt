package app.compose.ui.text

import androidx.compose.ui.text.style.TextDecoration

/** TextDecoration under the app's name. */
class TextDecorationBox(@JvmField val decoration: TextDecoration)
