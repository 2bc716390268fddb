package app.ui.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of r4.f_2.c so the call can be repeated later with a new composer passed as
 * p1.
 */
public final class SliderAdapter implements Function2<Object, Object, Object> {
    public final Function0<Object> provider;
    public final l0.m modifier;
    public final boolean enabled;
    public final float fraction;
    public final TrackStyle track;
    public final PlayerControls thumb;
    public final ShapeStyle shape;
    public final TintStyle tint;
    public final LayoutStyle layout;
    public final f0.c_2 state;
    public final int changed;
    public final int changed1;
    public final int defaults;

    public SliderAdapter(Function0<Object> provider, l0.m modifier, boolean enabled, float fraction, TrackStyle track, PlayerControls thumb, ShapeStyle shape, TintStyle tint, LayoutStyle layout, f0.c_2 state, int changed, int changed1, int defaults) {
        this.provider = provider;
        this.modifier = modifier;
        this.enabled = enabled;
        this.fraction = fraction;
        this.track = track;
        this.thumb = thumb;
        this.shape = shape;
        this.tint = tint;
        this.layout = layout;
        this.state = state;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ((Number) p2).intValue();
        // Bit 0 is set on changed only; changed1 goes through X.t.H unchanged, and defaults is
        // passed raw.
        int changedFlags = changed | 1;
        int changed1Flags = changed1;
        int defaultFlags = defaults;
        r4.f_2.c(provider, modifier, enabled, fraction, track, thumb, shape, tint, layout, state, (X.n_2) p1, X.t.H(changedFlags), X.t.H(changed1Flags), defaultFlags);
        return Unit.INSTANCE;
    }
}
