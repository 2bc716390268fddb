package Qb

import androidx.compose.foundation.text.InlineTextContent

/** The inline-content map of a Text under the app's name. */
class v_2(map: Map<String, InlineTextContent> = emptyMap()) : Map<String, InlineTextContent> by map
