package app.ui.render;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.ui.graphics.Shape;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Captures every renderTrack argument; renderTrack stores this on its scope so the same call can
 * be run again with a new composer.
 */
public final class ScaffoldAdapter implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final Shape trackColor;
    public final l0.m modifier;
    public final long start;
    public final long end;
    public final float alpha;
    public final float progress;
    public final MutableInteractionSource interactionSource;
    public final ColorOptions colors;
    public final PaddingOptions contentPadding;
    public final int changed;
    public final int changed1;

    public ScaffoldAdapter(l0.m modifier, boolean enabled, Shape trackColor, long start, long end, float progress, ColorOptions colors, PaddingOptions contentPadding, float alpha, MutableInteractionSource interactionSource, f0.c_2 content, int changed, int changed1) {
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

    public final f0.c_2 content;

    @Override
    public final Object invoke(Object p1, Object p2) {
        ((Number) p2).intValue();
        // Bit 0 is forced on in the first flag word only; changed1 goes through X.t.H without it.
        int changedFlags = changed | 1;
        int changed1Flags = changed1;
        f0.c_2 contentLambda = content;
        TrackColors.renderTrack(modifier, enabled, trackColor, start, end, progress, colors, contentPadding, alpha, interactionSource, contentLambda, (X.n_2) p1, X.t.H(changedFlags), X.t.H(changed1Flags));
        return Unit.INSTANCE;
    }
}
