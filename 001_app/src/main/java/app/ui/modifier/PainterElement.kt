/*
 * Describes a drawing node that paints a color or brush, at a fixed alpha of 1, inside a shape.
 * Create copies these values onto a new node and seeds its cached size. Update copies them onto an
 * existing node, invalidating the layer only for a new shape and the draw on every call.
 */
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
    color: Long = SizeValue.UNSPECIFIED,
    brush: SolidColor? = null,
    val shape: Shape
) : NodeElement<PainterNode>()  {

    val color: Long = color
    /**
     * The brush parameter accepts only a SolidColor, but it is stored and compared as a general
     * Brush.
     */
    val brush: Brush? = brush
    val alpha: Float = 1.0F
    val inspectorInfo = InspectorLambda.DEFAULT

    override fun create(): PainterNode = PainterNode().let {
        it.color = color
        it.brush = brush
        it.alpha = alpha
        it.shape = shape
        // Two NaN floats packed into one Long.
        it.cachedSize = 9205357640488583168L
        it
    }

    /**
     * Only color, brush, alpha and shape take part, the same fields hashCode mixes.
     */
    override fun equals(other: Any?): Boolean {
        val element = other as? PainterElement ?: return false
        return SizeValue.isSame(color, element.color) && brush == element.brush && alpha == element.alpha
                && shape == element.shape
    }

    override fun hashCode(): Int {
        val seed = SizeValue.HASH_BASE
        // Each step multiplies by 31 before the next value is added. Alpha is mixed in through
        // HashMix.combine, and the shape's hash is added last with no multiplier.
        val colorHash = color.hashCode() * 31
        val filter = brush
        val filterHash = (colorHash + (filter?.hashCode() ?: 0)) * 31
        val alphaHash = HashMix.combine(alpha, filterHash, 31)
        return shape.hashCode() + alphaHash
    }

    override fun update(node: PainterNode) {
        node.color = color
        node.brush = brush
        node.alpha = alpha
        val current = node.shape
        val updated = shape
        // The layer is invalidated only when the shape really changes, but the draw is
        // invalidated on every update.
        if (current != updated) {
            node.shape = updated
            NodeOps.layoutNodeOf(node).invalidateLayer()
        }
        NodeOps.invalidateDraw(node)
    }

    override fun inspectableProperties(info: InspectorInfo) {
    }
}
