/*
 * Adapts packed, nullable arguments to material3 Text. Both entry points open a restart group and
 * hand everything to show, which unpacks colours, text units and overflow codes and applies
 * defaults by bit. They then close the group. plainText wraps its String in an AnnotatedString
 * with no inline content, while annotatedText passes on its box's AnnotatedString and its inline
 * content.
 */
package app.ui.render

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import app.compose.runtime.AppComposer
import app.compose.runtime.AppComposerImpl
import app.compose.ui.text.AnnotatedStringBox
import app.compose.ui.text.FontFamilyBox
import app.compose.ui.text.FontWeightBox
import app.compose.ui.text.InlineContentMap
import app.compose.ui.text.TextAlignBox
import app.compose.ui.text.TextStyleBox

/**
 * The app's Text composables, called with a composer. Colours and text units come packed, null means
 * the default, and a set bit i of `defaults` gives parameter i (text is 0) its default. Each stores its
 * restart lambda, a String/TextLayoutAdapter, on its scope.
 */
object TextComposables {
    @JvmStatic
    fun plainText(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeightBox?, fontFamily: FontFamilyBox?, letterSpacing: Long,
        textAlign: TextAlignBox?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: ((Any?) -> Any?)?,
        style: TextStyleBox?, composer: AppComposer, changed: Int, changed1: Int, defaults: Int
    ) {
        val scope = AppComposerImpl.of(composer)
        scope.startRestartGroup(1497711906)
        show(scope, AnnotatedString(text), modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight,
            overflow, softWrap, maxLines, minLines, null, onTextLayout, style, defaults)
        // StringLayoutAdapter keeps the raw String rather than the AnnotatedString built above. It
        // also keeps the three masks, so a restart repeats the call with the same arguments.
        scope.endRestartGroup()?.restart = StringLayoutAdapter(text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign,
            lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style, changed, changed1, defaults)
    }

    /** As [plainText], for styled text with inline content (parameter 13). */
    @JvmStatic
    fun annotatedText(
        text: AnnotatedStringBox, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeightBox?, fontFamily: FontFamilyBox?, letterSpacing: Long,
        textAlign: TextAlignBox?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, inlineContent: InlineContentMap?,
        onTextLayout: ((Any?) -> Any?)?, style: TextStyleBox?, composer: AppComposer, changed: Int, changed1: Int, defaults: Int
    ) {
        val scope = AppComposerImpl.of(composer)
        scope.startRestartGroup(-1162946436)
        show(scope, text.text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight,
            overflow, softWrap, maxLines, minLines, inlineContent, onTextLayout, style, defaults)
        // The adapter keeps the box, not its unwrapped text, together with the inline content and
        // the masks.
        scope.endRestartGroup()?.restart = TextLayoutAdapter(text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign,
            lineHeight, overflow, softWrap, maxLines, minLines, inlineContent, onTextLayout, style, changed, changed1, defaults)
    }

    private fun show(
        scope: AppComposerImpl, text: AnnotatedString, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeightBox?, fontFamily: FontFamilyBox?,
        letterSpacing: Long, textAlign: TextAlignBox?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        inlineContent: InlineContentMap?, onTextLayout: ((Any?) -> Any?)?, style: TextStyleBox?, defaults: Int
    ) = scope.call {
        // A set bit i in defaults means parameter i takes its default. For example, defaults =
        // 0b1000_0000_0100 (bits 2 and 11) gives Color.Unspecified and maxLines Int.MAX_VALUE,
        // whatever was passed.
        fun default(index: Int) = defaults and (1 shl index) != 0
        // fontWeight, fontFamily, textAlign and style are never checked against the mask; only
        // null picks their default, and a null style falls back to LocalTextStyle.current.
        // softWrap is true whenever its bit is set. The layout callback is always handed to Text
        // and forwards to onTextLayout only when that is non-null.
        Text(
            text, if (default(1) || modifier == null) Modifier else modifier,
            if (default(2)) Color.Unspecified else Color(color.toULong()), fontSize = unit(fontSize, default(3)),
            fontWeight = fontWeight?.weight, fontFamily = fontFamily?.family, letterSpacing = unit(letterSpacing, default(6)),
            textAlign = textAlign?.align, lineHeight = unit(lineHeight, default(8)),
            overflow = if (default(9)) TextOverflow.Clip else overflow(overflow), softWrap = default(10) || softWrap,
            maxLines = if (default(11)) Int.MAX_VALUE else maxLines, minLines = if (default(12)) 1 else minLines,
            inlineContent = inlineContent ?: emptyMap(), onTextLayout = { result: TextLayoutResult -> onTextLayout?.invoke(result) },
            style = style?.style ?: LocalTextStyle.current
        )
    }

    /** A packed TextUnit: the unit type in bits 32 to 39, the float value below. */
    private fun unit(packed: Long, isDefault: Boolean): TextUnit {
        // The low 32 bits hold the float's raw bits. For example, 0x1_4180_0000 has type bits 0x1
        // and value bits 0x41800000, which is 16f, so it becomes 16.sp.
        val value = Float.fromBits(packed.toInt())
        // A set default bit forces the type to 0, which gives TextUnit.Unspecified like every type
        // other than 1 and 2. Bits above 39 are masked off and play no part.
        return when (if (isDefault) 0L else packed and 0xFF_0000_0000L) {
            0x1_0000_0000L -> TextUnit(value, TextUnitType.Sp)
            0x2_0000_0000L -> TextUnit(value, TextUnitType.Em)
            else -> TextUnit.Unspecified
        }
    }

    /**
     * Codes 2 to 5 select the named overflows. Every other code, including 0 and 1, gives Clip, as
     * does a set default bit 9.
     */
    private fun overflow(value: Int): TextOverflow = when (value) {
        2 -> TextOverflow.Ellipsis
        3 -> TextOverflow.Visible
        4 -> TextOverflow.StartEllipsis
        5 -> TextOverflow.MiddleEllipsis
        else -> TextOverflow.Clip
    }
}
