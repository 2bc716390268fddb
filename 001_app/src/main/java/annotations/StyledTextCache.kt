package annotations

import androidx.compose.runtime.mutableStateListOf
import functions.Callback
import androidx.compose.ui.text.AnnotatedString

/** The styled text of a text with links (TextLinkScope): each of [transforms] restyles [cachedText] in turn. */
class StyledTextCache(var cachedText: AnnotatedString?) {
    val transforms = mutableStateListOf<Callback>()
}

/** What a transform works on: it replaces [text] with its restyled form. */
class TextTransformScope(var text: AnnotatedString?)
