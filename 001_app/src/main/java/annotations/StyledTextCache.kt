package annotations

import androidx.compose.runtime.mutableStateListOf
import functions.Callback
import text.RichText

/** The styled text of a text with links (TextLinkScope): each of [transforms] restyles [cachedText] in turn. */
class StyledTextCache(var cachedText: RichText?) {
    val transforms = mutableStateListOf<Callback>()
}

/** What a transform works on: it replaces [text] with its restyled form. */
class TextTransformScope(var text: RichText?)
