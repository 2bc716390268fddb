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
import graphics.SizeValue
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape

/**
 * The node of a PainterElement (a background): it fills the [painter] shape with the colour [size] and
 * the brush [colorFilter] at [alpha], below the content. [resolved] is the shape's outline for the
 * size packed in [cachedSize].
 */
class PainterNode : Modifier.Node(), DrawModifierNode, ObserverModifierNode {
    var size: Long = SizeValue.UNSPECIFIED
    var colorFilter: Brush? = null
    var alpha: Float = 1.0F
    lateinit var painter: Shape
    var cachedSize: Long = UNSPECIFIED_SIZE
    var resolved: Any? = null
    private var resolvedDirection: LayoutDirection? = null
    private var resolvedPainter: Shape? = null

    override fun ContentDrawScope.draw() {
        val colorValue = this@PainterNode.size
        val color = Color(colorValue.toULong())
        if (painter === RectangleShape) {
            if (colorValue != SizeValue.UNSPECIFIED) drawRect(color)
            colorFilter?.let { drawRect(it, alpha = alpha) }
        } else {
            val outline = outline()
            if (colorValue != SizeValue.UNSPECIFIED) drawOutline(outline, color)
            colorFilter?.let { drawOutline(outline, it, alpha) }
        }
        drawContent()
    }

    private fun ContentDrawScope.outline(): Outline {
        val packed = (this.size.width.toRawBits().toLong() shl 32) or (this.size.height.toRawBits().toLong() and 0xFFFFFFFFL)
        if (resolved == null || packed != cachedSize || layoutDirection != resolvedDirection || painter != resolvedPainter) {
            val scope = this
            observeReads { SwitchAction(0, this@PainterNode, scope).invoke() }
            cachedSize = packed
            resolvedDirection = layoutDirection
            resolvedPainter = painter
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
