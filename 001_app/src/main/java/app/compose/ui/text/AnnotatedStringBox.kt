package app.compose.ui.text

import androidx.compose.ui.text.AnnotatedString

/** AnnotatedString under the app's name. */
class AnnotatedStringBox(@JvmField val text: AnnotatedString)
