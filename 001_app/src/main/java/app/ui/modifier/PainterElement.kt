package app.ui.modifier

import graphics.SizeValue
import hashing.HashMix
import inspect.InspectorInfo
import inspect.InspectorLambda
import node.NodeElement
import node.NodeOps
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor

internal class PainterElement(
    size: Long = SizeValue.UNSPECIFIED,
    colorFilter: SolidColor? = null,
    val painter: Shape
) : NodeElement<PainterNode>()  {

    val size: Long = size
    val colorFilter: Brush? = colorFilter
    val alpha: Float = 1.0F
    val inspectorInfo = InspectorLambda.DEFAULT

    /**
     * Every element field is copied into the new node, so a fresh node matches what update would
     * write.
     */
    override fun create(): PainterNode = PainterNode().let {
        it.size = size
        it.colorFilter = colorFilter
        it.alpha = alpha
        it.painter = painter
        // Two NaN floats packed into one Long.
        it.cachedSize = 9205357640488583168L
        it
    }

    /**
     * Only size, color filter, alpha and painter take part, the same fields hashCode mixes.
     */
    override fun equals(other: Any?): Boolean {
        val element = other as? PainterElement ?: return false
        return SizeValue.isSame(size, element.size) && colorFilter == element.colorFilter && alpha == element.alpha
                && painter == element.painter
    }

    /**
     * Fields are mixed in the same order equals compares them, keeping equal elements on equal
     * hashes.
     */
    override fun hashCode(): Int {
        val seed = SizeValue.HASH_BASE
        val sizeHash = size.hashCode() * 31
        val filter = colorFilter
        val filterHash = (sizeHash + (filter?.hashCode() ?: 0)) * 31
        val alphaHash = HashMix.combine(alpha, filterHash, 31)
        return painter.hashCode() + alphaHash
    }

    override fun update(node: PainterNode) {
        node.size = size
        node.colorFilter = colorFilter
        node.alpha = alpha
        val current = node.painter
        val updated = painter
        // The layer is invalidated only when the painter really changes, but the draw is
        // invalidated on every update.
        if (current != updated) {
            node.painter = updated
            NodeOps.layoutNodeOf(node).invalidateLayer()
        }
        NodeOps.invalidateDraw(node)
    }

    override fun inspectableProperties(info: InspectorInfo) {
    }
}
