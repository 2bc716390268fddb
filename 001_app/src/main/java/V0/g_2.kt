package V0

import androidx.compose.ui.text.AnnotatedString

/** AnnotatedString under the app's name. */
class g_2(@JvmField val text: AnnotatedString)
