package app.ui.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of TextComposables.annotatedText so that call can be repeated with a new
 * composer.
 */
public final class TextLayoutAdapter implements Function2<Object, Object, Object> {
    public final V0.g_2 text;
    public final l0.m modifier;
    public final long leftInset;
    public final long topInset;
    public final Y0.t textStyle;
    public final Y0.l_2 paragraphStyle;
    public final long resolvedColor;
    public final f1.k_2 layoutDirection;
    public final long spanCount;
    public final int spanStyle;
    public final boolean paragraphIntrinsics;
    public final int textMotion;
    public final int shadowLayerSides;
    public final Qb.v_2 onTextLayout;
    public final Function1<Object, Object> builder;
    public final V0.N_2 style;
    public final int changed;
    public final int changed1;
    public final int defaults;

    /**
     * The parameter order, with shadowLayerSides before paragraphIntrinsics and spanStyle after
     * textMotion, matches the annotatedText call, not the field order. Keep the two in step.
     */
    public TextLayoutAdapter(V0.g_2 text, l0.m modifier, long leftInset, long topInset, Y0.t textStyle, Y0.l_2 paragraphStyle, long resolvedColor, f1.k_2 layoutDirection, long spanCount, int shadowLayerSides, boolean paragraphIntrinsics, int textMotion, int spanStyle, Qb.v_2 onTextLayout, Function1<Object, Object> builder, V0.N_2 style, int changed, int changed1, int defaults) {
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
        // Bit 0 is forced on changed only; changed1 passes through X.t.H as is, and defaults is
        // passed raw.
        int changedFlags = changed | 1;
        TextComposables.annotatedText(text, modifier, leftInset, topInset, textStyle, paragraphStyle, resolvedColor, layoutDirection, spanCount, shadowLayerSides, paragraphIntrinsics, textMotion, spanStyle, onTextLayout, builder, style, (X.n_2) p1, X.t.H(changedFlags), X.t.H(changed1), defaults);
        return Unit.INSTANCE;
    }
}
