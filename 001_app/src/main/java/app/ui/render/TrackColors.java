package app.ui.render;

import X.g1_2;
import X.t0_2;
import X.u0_2;
import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.Shape;

/**
 * Track rendering plus the color rule that tints the theme base color by slider position.
 */
public abstract class TrackColors {
    public static final X.C_2 defaultProvider;
    public static final int[] breakpoints;

    static {
        breakpoints = new int[]{23, 66, 160};
        // Default provider built from ServiceFactory selector 0, which yields 0.0f.
        defaultProvider = new X.C_2(new ServiceFactory(0));
    }

    /**
     * Each argument owns a bit slot in changed or changed1. When a slot is 0, the composer
     * compares the value and sets the higher bit if it changed, or the lower bit if it is the
     * same.
     */
    public static final void renderTrack(l0.m modifier, boolean enabled, Shape trackColor,
                                         long backgroundColor, long progressColor, float progress,
                                         ColorOptions colors, PaddingOptions contentPadding, float alpha,
                                         MutableInteractionSource interactionSource, f0.c_2 content,
                                         X.n_2 composer, int changed, int changed1) {
        X.s_2 composerImpl = (X.s_2) composer;
        composerImpl.f0(-813380697);
        int dirty;
        // modifier's slot is mask 6: 4 means changed, 2 means same.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.g(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            // This slot always compares the constant false, not a parameter.
            dirty |= (composerImpl.h(false) ? 32 : 16);
        }
        if ((changed & 384) == 0) {
            dirty |= (composerImpl.h(enabled) ? 256 : 128);
        }
        if ((changed & 3072) == 0) {
            dirty |= (composerImpl.g(trackColor) ? 2048 : 1024);
        }
        if ((changed & 24576) == 0) {
            dirty |= (composerImpl.f(backgroundColor) ? 16384 : 8192);
        }
        if ((196608 & changed) == 0) {
            dirty |= (composerImpl.f(progressColor) ? 0x20000 : 0x10000);
        }
        if ((1572864 & changed) == 0) {
            dirty |= (composerImpl.d(progress) ? 0x100000 : 0x80000);
        }
        if ((12582912 & changed) == 0) {
            dirty |= (composerImpl.g(colors) ? 8388608 : 0x400000);
        }
        if ((100663296 & changed) == 0) {
            dirty |= (composerImpl.g(contentPadding) ? 67108864 : 33554432);
        }
        if ((805306368 & changed) == 0) {
            dirty |= (composerImpl.d(alpha) ? 536870912 : 0x10000000);
        }
        int dirty1;
        if ((6 & changed1) == 0) {
            dirty1 = changed1 | (composerImpl.g(interactionSource) ? 4 : 2);
        } else {
            dirty1 = changed1;
        }
        int dirty2 = (48 & changed1) == 0 ? dirty1 | (composerImpl.i(content) ? 32 : 16) : dirty1;
        // The second argument is true whenever a compared slot does not read "same", meaning the
        // same-pattern 306783378 under mask 306783379 in dirty, or 18 under mask 19 in dirty2.
        if (composerImpl.V(dirty & 1, (306783379 & dirty) != 306783378 || (dirty2 & 19) != 18)) {
            MutableInteractionSource interactionSource2;
            if (interactionSource == null) {
                composerImpl.d0(781552596);
                // Remember a fresh interaction source when none was passed in
                Object remembered = composerImpl.S();
                // Composer.Empty marks an empty remembered slot; only then is a new MutableInteractionSource created and
                // stored.
                if (remembered == Composer.Companion.getEmpty()) {
                    remembered = InteractionSourceKt.MutableInteractionSource();
                    composerImpl.o0(remembered);
                }
                interactionSource2 = (MutableInteractionSource) remembered;
                composerImpl.q(false);
            } else {
                composerImpl.d0(25210723);
                composerImpl.q(false);
                interactionSource2 = interactionSource;
            }
            State<Boolean> isHoveredState = fc.a_2.s(interactionSource2, composerImpl);
            State<Boolean> isPressedState = i4.u_2.o(interactionSource2, composerImpl);
            boolean isHovered = ((Boolean) isHoveredState.getValue()).booleanValue();
            boolean isPressed = ((Boolean) isPressedState.getValue()).booleanValue();
            // Enabled gives 1.0. Disabled and idle gives 0.6. Disabled while hovered or pressed
            // gives 0.8.
            float alpha2 = (enabled || !isPressed) && (enabled || !isHovered) ? (enabled ? 1.0f : 0.6f) : 0.8f;
            t0_2[] providedValues = new t0_2[2];
            X.C_2 elevationLocal = defaultProvider;
            // alpha is added to the inherited value, e.g. 0.0 inherited plus 4.0 gives 4.0
            // provided to the content.
            float elevation = ((g1.f_2) composerImpl.k(elevationLocal)).a + alpha;
            // Children receive progressColor as their content color and the summed elevation.
            providedValues[0] = ContentColors.local.a(new s0.s_2(progressColor));
            providedValues[1] = elevationLocal.a(new g1.f_2(elevation));
            X.t.b(providedValues, f0.h_2.c(-1992904601, new TrackContent(backgroundColor, modifier, progress, interactionSource2, trackColor, contentPadding, colors, alpha2, isHoveredState, enabled, content), composerImpl), composerImpl, 56);
        } else {
            composerImpl.Y();
        }
        // This runs on the skip path too, so the scope always gets an adapter holding the original
        // arguments and flags.
        u0_2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new ScaffoldAdapter(modifier, enabled, trackColor, backgroundColor, progressColor, progress, colors, contentPadding, alpha, interactionSource, content, changed, changed1);
        }
    }

    /**
     * Only a color equal to the theme's baseColor is changed; any other is returned as given.
     */
    public static final long resolveColor(long color, float sliderPosition, X.s_2 composer) {
        g1_2 colorSchemeLocal = ColorSchemes.local;
        if (s0.s_2.d(color, ((ThemeColors) composer.k(colorSchemeLocal)).baseColor())) {
            composer.d0(117557530);
            ThemeColors colors = (ThemeColors) composer.k(colorSchemeLocal);
            long resolved;
            // When g1.f_2.b reports position 0, the plain base color is used.
            if (g1.f_2.b(sliderPosition, 0)) {
                resolved = colors.baseColor();
            } else {
                // The overlay alpha is (ln(p + 1) * 4.5 + 2) / 100, e.g. p = 1 gives about 5.12 /
                // 100, roughly 0.051, before blending over base.
                float fraction = ((float) Math.log(sliderPosition + 1)) * 4.5f + 2.0f;
                float alpha = fraction / 100.0f;
                long primaryColor = ((s0.s_2) colors.overlayColor.getValue()).a;
                long primaryColor2 = s0.s_2.c(primaryColor, alpha);
                resolved = s0.o_2.h(primaryColor2, colors.baseColor());
            }
            composer.q(false);
            return resolved;
        }
        // Each branch opens and closes its own group under a distinct key, so both return paths
        // leave the composer balanced.
        composer.d0(117637169);
        composer.q(false);
        return color;
    }
}
