package app.ui.modifier

import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DelegatingNode

/** The node of an IndicationElement: it delegates to the current indication's node. */
class IndicationModifierNode : DelegatingNode() {
    var indicationNode: DelegatableNode? = null

    fun delegateTo(node: DelegatableNode) {
        delegate(node)
    }

    fun undelegate(node: Any?) {
        super.undelegate(node as DelegatableNode)
    }
}
