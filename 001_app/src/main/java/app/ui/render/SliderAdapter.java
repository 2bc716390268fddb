/*
 * Replays a ClickableSurface.surface call for a recompose scope. The captured arguments sit in
 * final fields, and invoke forwards them with the composer from p1 and the three flag words. Only
 * changed is altered, by setting bit 0; every other argument reaches surface exactly as captured,
 * in constructor order.
 */
package app.ui.render;

import androidx.compose.ui.Modifier;
import app.compose.runtime.AppComposableLambda;
import app.compose.runtime.AppComposer;
import app.compose.runtime.ComposeRuntime;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of ClickableSurface.surface so the call can be repeated later with a new composer passed as
 * p1.
 */
public final class SliderAdapter implements Function2<Object, Object, Object> {
    /**
     * provider is passed on as surface's first argument without being called here.
     */
    public final Function0<Object> provider;
    public final Modifier modifier;
    public final boolean enabled;
    public final float fraction;
    public final TrackStyle track;
    public final PlayerControls thumb;
    public final ShapeStyle shape;
    public final TintStyle tint;
    public final LayoutStyle layout;
    public final AppComposableLambda state;
    public final int changed;
    public final int changed1;
    public final int defaults;

    public SliderAdapter(Function0<Object> provider, Modifier modifier, boolean enabled, float fraction, TrackStyle track, PlayerControls thumb, ShapeStyle shape, TintStyle tint, LayoutStyle layout, AppComposableLambda state, int changed, int changed1, int defaults) {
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
        // Bit 0 is set on changed only; changed1 goes through ComposeRuntime.H unchanged, and defaults is
        // passed raw.
        int changedFlags = changed | 1;
        int changed1Flags = changed1;
        int defaultFlags = defaults;
        // A p1 that is not an AppComposer throws ClassCastException; p2 is only unboxed, and its
        // value does not reach surface.
        ClickableSurface.surface(provider, modifier, enabled, fraction, track, thumb, shape, tint, layout, state, (AppComposer) p1, ComposeRuntime.updateChangedFlags(changedFlags), ComposeRuntime.updateChangedFlags(changed1Flags), defaultFlags);
        return Unit.INSTANCE;
    }
}
