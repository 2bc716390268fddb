/*
 * Describes a modifier node whose behaviour comes from an indication. Create and update each ask
 * the indication for a fresh node bound to the interaction source, store it in indicationNode and
 * delegate the holder node to it. Equality and hash cover both constructor values, so elements
 * built from the same source and indication compare equal.
 */
package app.ui.modifier

import inspect.InspectorInfo
import node.NodeElement

internal class IndicationElement(
    val interactionSource: androidx.compose.foundation.interaction.InteractionSource,

    val indication: Indication
) : NodeElement<IndicationModifierNode>() {

    override fun create(): IndicationModifierNode {
        val indicationInstance = indication.createNode(interactionSource)
        return IndicationModifierNode().apply {
            indicationNode = indicationInstance
            delegateTo(indicationInstance)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IndicationElement) return false
        if (interactionSource != other.interactionSource) return false
        if (indication != other.indication) return false
        return true
    }

    override fun hashCode(): Int {
        var result = interactionSource.hashCode()
        result = 31 * result + indication.hashCode()
        return result
    }

    override fun update(node: IndicationModifierNode) {
        val newNodeInstance = indication.createNode(interactionSource)
        // The old indication node is undelegated before the new one is attached, so the holder
        // never delegates to both at once.
        node.undelegate(node.indicationNode)
        node.indicationNode = newNodeInstance
        node.delegateTo(newNodeInstance)
    }

    override fun inspectableProperties(info: InspectorInfo) {
        info.name = "indication"
        val properties = info.properties
        properties.add(interactionSource, "interactionSource")
        properties.add(indication, "indication")
    }
}
