/*
 * Replays a TextComposables.annotatedText call for a recompose scope, keeping the annotated text,
 * styling values, inline content map and callback in final fields. invoke hands them back with the
 * composer from p1. It matches StringLayoutAdapter except for the AnnotatedStringBox text and an
 * extra InlineContentMap argument placed before builder.
 */
package app.ui.render;

import androidx.compose.ui.Modifier;
import app.compose.runtime.AppComposer;
import app.compose.runtime.ComposeRuntime;
import app.compose.ui.text.AnnotatedStringBox;
import app.compose.ui.text.FontFamilyBox;
import app.compose.ui.text.FontWeightBox;
import app.compose.ui.text.InlineContentMap;
import app.compose.ui.text.TextAlignBox;
import app.compose.ui.text.TextStyleBox;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextLayoutAdapter implements Function2<Object, Object, Object> {
    public final AnnotatedStringBox text;
    public final Modifier modifier;
    public final long leftInset;
    public final long topInset;
    public final FontWeightBox textStyle;
    public final FontFamilyBox paragraphStyle;
    public final long resolvedColor;
    public final TextAlignBox layoutDirection;
    public final long spanCount;
    public final int spanStyle;
    public final boolean paragraphIntrinsics;
    public final int textMotion;
    public final int shadowLayerSides;
    /**
     * Holds the InlineContentMap argument, which annotatedText receives just before builder.
     */
    public final InlineContentMap onTextLayout;
    /**
     * Forwarded to annotatedText as is; invoke never calls it.
     */
    public final Function1<Object, Object> builder;
    public final TextStyleBox style;
    public final int changed;
    public final int changed1;
    public final int defaults;

    /**
     * Parameters run shadowLayerSides, paragraphIntrinsics, textMotion, spanStyle, which is the
     * order annotatedText receives them in, not the field declaration order; keep both lists
     * aligned when adding arguments.
     */
    public TextLayoutAdapter(AnnotatedStringBox text, Modifier modifier, long leftInset, long topInset, FontWeightBox textStyle, FontFamilyBox paragraphStyle, long resolvedColor, TextAlignBox layoutDirection, long spanCount, int shadowLayerSides, boolean paragraphIntrinsics, int textMotion, int spanStyle, InlineContentMap onTextLayout, Function1<Object, Object> builder, TextStyleBox style, int changed, int changed1, int defaults) {
        this.text = text;
        this.modifier = modifier;
        this.leftInset = leftInset;
        this.topInset = topInset;
        this.textStyle = textStyle;
        this.paragraphStyle = paragraphStyle;
        this.resolvedColor = resolvedColor;
        this.layoutDirection = layoutDirection;
        this.spanCount = spanCount;
        this.shadowLayerSides = shadowLayerSides;
        this.paragraphIntrinsics = paragraphIntrinsics;
        this.textMotion = textMotion;
        this.spanStyle = spanStyle;
        this.onTextLayout = onTextLayout;
        this.builder = builder;
        this.style = style;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ((Number) p2).intValue();
        // Bit 0 is forced on changed only; changed1 passes through ComposeRuntime.H as is, and defaults is
        // passed raw.
        int changedFlags = changed | 1;
        // A p1 that is not an AppComposer throws ClassCastException; all other fields are
        // forwarded exactly as they were captured.
        TextComposables.annotatedText(text, modifier, leftInset, topInset, textStyle, paragraphStyle, resolvedColor, layoutDirection, spanCount, shadowLayerSides, paragraphIntrinsics, textMotion, spanStyle, onTextLayout, builder, style, (AppComposer) p1, ComposeRuntime.updateChangedFlags(changedFlags), ComposeRuntime.updateChangedFlags(changed1), defaults);
        return Unit.INSTANCE;
    }
}
