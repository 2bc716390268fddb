/*
 * Captures the arguments of one TrackColors.renderTrack call so that its recompose scope can
 * replay it. renderTrack stores a new instance in scope.restart, and invoke later calls
 * renderTrack again with the composer passed as p1. The stored flag words are the caller's
 * original ones, not renderTrack's computed dirty bits, so each replay checks every argument
 * against the composer again.
 */
package app.ui.render;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import app.compose.runtime.AppComposableLambda;
import app.compose.runtime.AppComposer;
import app.compose.runtime.ComposeRuntime;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScaffoldAdapter implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final Shape trackColor;
    public final Modifier modifier;
    public final long start;
    public final long end;
    public final float alpha;
    public final float progress;
    public final MutableInteractionSource interactionSource;
    public final ColorOptions colors;
    public final PaddingOptions contentPadding;
    public final int changed;
    /**
     * changed covers modifier through alpha, and changed1 covers interactionSource and content,
     * matching the slots that renderTrack reads into dirty and dirty1.
     */
    public final int changed1;

    public ScaffoldAdapter(Modifier modifier, boolean enabled, Shape trackColor, long start, long end, float progress, ColorOptions colors, PaddingOptions contentPadding, float alpha, MutableInteractionSource interactionSource, AppComposableLambda content, int changed, int changed1) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.trackColor = trackColor;
        this.start = start;
        this.end = end;
        this.progress = progress;
        this.colors = colors;
        this.contentPadding = contentPadding;
        this.alpha = alpha;
        this.interactionSource = interactionSource;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
    }

    public final AppComposableLambda content;

    @Override
    public final Object invoke(Object p1, Object p2) {
        ((Number) p2).intValue();
        // Bit 0 is forced on in the first flag word only; changed1 goes through ComposeRuntime.H without it.
        int changedFlags = changed | 1;
        int changed1Flags = changed1;
        AppComposableLambda contentLambda = content;
        // start and end land in renderTrack's backgroundColor and progressColor parameters, and
        // trackColor is its Shape; a p1 that is not an AppComposer throws ClassCastException here.
        TrackColors.renderTrack(modifier, enabled, trackColor, start, end, progress, colors, contentPadding, alpha, interactionSource, contentLambda, (AppComposer) p1, ComposeRuntime.updateChangedFlags(changedFlags), ComposeRuntime.updateChangedFlags(changed1Flags));
        return Unit.INSTANCE;
    }
}
