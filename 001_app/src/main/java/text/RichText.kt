package text

typealias RichText = androidx.compose.ui.text.AnnotatedString
