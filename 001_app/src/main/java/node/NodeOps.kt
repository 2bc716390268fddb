package node

import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.invalidateDrawForSubtree

/** Calls a modifier node makes on the layout it belongs to. */
object NodeOps {
    fun layoutNodeOf(node: DelegatableNode) = LayoutNodeRef(node)

    fun invalidateDraw(node: DrawModifierNode) = node.invalidateDraw()

    fun <T> currentValueOf(node: CompositionLocalConsumerModifierNode, local: CompositionLocal<T>): T = node.currentValueOf(local)

    /** The layout node of a modifier node. */
    class LayoutNodeRef(private val node: DelegatableNode) {
        /** Redraws the layout node's layer. */
        fun invalidateLayer() = node.invalidateDrawForSubtree()
    }
}
