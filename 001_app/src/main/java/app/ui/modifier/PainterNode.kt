package app.ui.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.observeReads
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import graphics.SizeValue

/**
 * The node of a PainterElement (a background): it fills the [shape] with the colour [color] and the
 * [brush] at [alpha], below the content. [resolved] is the shape's outline for the size packed in
 * [cachedSize].
 */
class PainterNode : Modifier.Node(), DrawModifierNode, ObserverModifierNode {
    var color: Long = SizeValue.UNSPECIFIED
    var brush: Brush? = null
    var alpha: Float = 1.0F
    lateinit var shape: Shape
    var cachedSize: Long = UNSPECIFIED_SIZE
    var resolved: Any? = null
    private var resolvedDirection: LayoutDirection? = null
    private var resolvedShape: Shape? = null

    override fun ContentDrawScope.draw() {
        val colorValue = this@PainterNode.color
        val color = Color(colorValue.toULong())
        if (shape === RectangleShape) {
            if (colorValue != SizeValue.UNSPECIFIED) drawRect(color)
            brush?.let { drawRect(it, alpha = alpha) }
        } else {
            val outline = outline()
            if (colorValue != SizeValue.UNSPECIFIED) drawOutline(outline, color)
            brush?.let { drawOutline(outline, it, alpha) }
        }
        drawContent()
    }

    private fun ContentDrawScope.outline(): Outline {
        val packed = (this.size.width.toRawBits().toLong() shl 32) or (this.size.height.toRawBits().toLong() and 0xFFFFFFFFL)
        if (resolved == null || packed != cachedSize || layoutDirection != resolvedDirection || shape != resolvedShape) {
            val scope = this
            observeReads { SwitchAction(0, this@PainterNode, scope).invoke() }
            cachedSize = packed
            resolvedDirection = layoutDirection
            resolvedShape = shape
        }
        return resolved as Outline
    }

    /** The shape read a state that changed: the outline is made again at the next draw. */
    override fun onObservedReadsChanged() {
        cachedSize = UNSPECIFIED_SIZE
        resolved = null
        invalidateDraw()
    }

    private companion object {
        const val UNSPECIFIED_SIZE = 0x7FC000007FC00000L
    }
}
