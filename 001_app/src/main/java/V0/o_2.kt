package V0

import androidx.compose.ui.text.Paragraph

/** MultiParagraph under the app's name: [h] holds its paragraphs, top to bottom. */
class o_2(paragraphs: List<Paragraph>) {
    @JvmField
    val h: ArrayList<q_2> = paragraphs.mapTo(ArrayList()) { q_2(TextParagraph(it)) }
}

/** ParagraphInfo under the app's name. */
class q_2(@JvmField val a: TextParagraph)

/** One laid-out paragraph: [f] paints it, [b] is its height. */
class TextParagraph(private val paragraph: Paragraph) {
    fun f(canvas: s0.q_2, brush: s0.o_2, alpha: Float, shadow: s0.N_2?, decoration: f1.l_2?, drawStyle: u0.c_2?) =
        paragraph.paint(canvas.canvas, brush.brush, alpha, shadow?.shadow, decoration?.decoration, drawStyle?.style)

    fun b(): Float = paragraph.height
}
