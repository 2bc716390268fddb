package app.compose.ui.text

import androidx.compose.ui.text.Paragraph
import app.compose.ui.graphics.BrushBox
import app.compose.ui.graphics.CanvasBox
import app.compose.ui.graphics.DrawStyleBox
import app.compose.ui.graphics.ShadowBox

/** MultiParagraph under the app's name: [paragraphInfoList] holds its paragraphs, top to bottom. */
class MultiParagraphBox(paragraphs: List<Paragraph>) {
    @JvmField
    val paragraphInfoList: ArrayList<ParagraphInfoBox> = paragraphs.mapTo(ArrayList()) { ParagraphInfoBox(TextParagraph(it)) }
}

/** ParagraphInfo under the app's name. */
class ParagraphInfoBox(@JvmField val paragraph: TextParagraph)

/** One laid-out paragraph: [paint] paints it, [height] is its height. */
class TextParagraph(private val paragraph: Paragraph) {
    fun paint(canvas: CanvasBox, brush: BrushBox, alpha: Float, shadow: ShadowBox?, decoration: TextDecorationBox?, drawStyle: DrawStyleBox?) =
        paragraph.paint(canvas.canvas, brush.brush, alpha, shadow?.shadow, decoration?.decoration, drawStyle?.style)

    fun height(): Float = paragraph.height
}
