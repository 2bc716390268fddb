package app.compose.ui.text

import androidx.compose.foundation.text.InlineTextContent

/** The inline-content map of a Text under the app's name. */
class InlineContentMap(map: Map<String, InlineTextContent> = emptyMap()) : Map<String, InlineTextContent> by map
