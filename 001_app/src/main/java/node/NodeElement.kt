package node

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

/** A modifier element that creates and updates a node; [inspectableProperties] fills the inspector. */
abstract class NodeElement<T : Modifier.Node> : ModifierNodeElement<T>() {
    open fun inspectableProperties(info: inspect.InspectorInfo) {
    }

    final override fun InspectorInfo.inspectableProperties() {
        inspectableProperties(inspect.InspectorInfo(this))
    }
}
