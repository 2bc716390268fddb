package app.ui.modifier

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.node.DelegatableNode

/** A visual effect for interactions (IndicationNodeFactory): [createNode] makes the node that draws it for one source. */
interface Indication {
    fun createNode(interactionSource: InteractionSource): DelegatableNode
}
