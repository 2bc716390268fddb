/*
 * Draws a track-style container in composition and tints colours by slider position. renderTrack
 * works out which arguments changed, remembers an interaction source when none is given, and
 * derives an alpha from enabled, focus and press state. It provides the progress colour and a
 * raised elevation to TrackContent through composition locals, then stores a ScaffoldAdapter so
 * the call can be replayed. resolveColor returns a colour unchanged unless it equals the theme's
 * base colour, which it blends with the overlay by position.
 */
package app.ui.render;

import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import app.compose.foundation.FocusInteractions;
import app.compose.foundation.PressInteractions;
import app.compose.runtime.AppComposableLambda;
import app.compose.runtime.AppComposer;
import app.compose.runtime.AppComposerImpl;
import app.compose.runtime.AppCompositionLocal;
import app.compose.runtime.AppProvidedValue;
import app.compose.runtime.AppRecomposeScope;
import app.compose.runtime.ComposableLambdas;
import app.compose.runtime.ComposeRuntime;
import app.compose.runtime.DynamicCompositionLocal;
import app.compose.ui.DpBox;
import app.compose.ui.graphics.BrushBox;
import app.compose.ui.graphics.ColorBox;

public abstract class TrackColors {
    public static final DynamicCompositionLocal defaultProvider;
    public static final int[] breakpoints;

    static {
        breakpoints = new int[]{23, 66, 160};
        // ServiceFactory(0) makes the default a DpBox of 0, so with no ancestor provider the
        // elevation computed in renderTrack equals its alpha argument.
        defaultProvider = new DynamicCompositionLocal(new ServiceFactory(0));
    }

    public static final void renderTrack(Modifier modifier, boolean enabled, Shape trackColor,
                                         long backgroundColor, long progressColor, float progress,
                                         ColorOptions colors, PaddingOptions contentPadding, float alpha,
                                         MutableInteractionSource interactionSource, AppComposableLambda content,
                                         AppComposer composer, int changed, int changed1) {
        AppComposerImpl composerImpl = (AppComposerImpl) composer;
        composerImpl.startRestartGroup(-813380697);
        int dirty;
        // Each argument owns a three-bit slot in dirty starting at bit 1; a zero slot from the
        // caller means unknown, so the composer is asked and the slot set to 4 if changed or 2 if
        // the same. For modifier that is mask 6 and value 4 or 2; for alpha it is mask 805306368
        // and value 536870912 or 268435456.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= (composerImpl.changed(false) ? 32 : 16);
        }
        if ((changed & 384) == 0) {
            dirty |= (composerImpl.changed(enabled) ? 256 : 128);
        }
        if ((changed & 3072) == 0) {
            dirty |= (composerImpl.changed(trackColor) ? 2048 : 1024);
        }
        if ((changed & 24576) == 0) {
            dirty |= (composerImpl.changed(backgroundColor) ? 16384 : 8192);
        }
        if ((196608 & changed) == 0) {
            dirty |= (composerImpl.changed(progressColor) ? 0x20000 : 0x10000);
        }
        if ((1572864 & changed) == 0) {
            dirty |= (composerImpl.changed(progress) ? 0x100000 : 0x80000);
        }
        if ((12582912 & changed) == 0) {
            dirty |= (composerImpl.changed(colors) ? 8388608 : 0x400000);
        }
        if ((100663296 & changed) == 0) {
            dirty |= (composerImpl.changed(contentPadding) ? 67108864 : 33554432);
        }
        if ((805306368 & changed) == 0) {
            dirty |= (composerImpl.changed(alpha) ? 536870912 : 0x10000000);
        }
        int dirty1;
        // dirty1 uses the same slot scheme for the second flag word: bits 1-2 for
        // interactionSource and bits 4-5 for content.
        if ((6 & changed1) == 0) {
            dirty1 = changed1 | (composerImpl.changed(interactionSource) ? 4 : 2);
        } else {
            dirty1 = changed1;
        }
        int dirty2 = (48 & changed1) == 0 ? dirty1 | (composerImpl.changedInstance(content) ? 32 : 16) : dirty1;
        // 306783378 has value 2 in every slot of dirty, and 18 has value 2 in both slots of
        // dirty1, so the condition is true when any slot lacks the unchanged bit or bit 0 is set.
        if (composerImpl.shouldExecute(dirty & 1, (306783379 & dirty) != 306783378 || (dirty2 & 19) != 18)) {
            MutableInteractionSource interactionSource2;
            if (interactionSource == null) {
                // Separate replace-group keys for the null and non-null branches stop either
                // branch from reusing the other's remembered slot when the argument switches
                // between null and a value.
                composerImpl.startReplaceGroup(781552596);
                // Remember a fresh interaction source when none was passed in
                Object remembered = composerImpl.rememberedValue();
                // Composer.Empty marks an empty remembered slot; only then is a new MutableInteractionSource created and
                // stored.
                if (remembered == Composer.Companion.getEmpty()) {
                    remembered = InteractionSourceKt.MutableInteractionSource();
                    composerImpl.updateRememberedValue(remembered);
                }
                interactionSource2 = (MutableInteractionSource) remembered;
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceGroup(25210723);
                composerImpl.end(false);
                interactionSource2 = interactionSource;
            }
            State<Boolean> isHoveredState = FocusInteractions.collectIsFocusedAsState(interactionSource2, composerImpl);
            State<Boolean> isPressedState = PressInteractions.collectIsPressedAsState(interactionSource2, composerImpl);
            boolean isHovered = ((Boolean) isHoveredState.getValue()).booleanValue();
            boolean isPressed = ((Boolean) isPressedState.getValue()).booleanValue();
            // Enabled tracks use 1.0; disabled ones use 0.6, rising to 0.8 while focused or
            // pressed.
            float alpha2 = (enabled || !isPressed) && (enabled || !isHovered) ? (enabled ? 1.0f : 0.6f) : 0.8f;
            AppProvidedValue[] providedValues = new AppProvidedValue[2];
            DynamicCompositionLocal elevationLocal = defaultProvider;
            // With the default 0 and alpha 2, content reads an elevation of 2, and a nested
            // renderTrack would add its own alpha to that.
            float elevation = ((DpBox) composerImpl.consume(elevationLocal)).value + alpha;
            providedValues[0] = ContentColors.local.provides(new ColorBox(progressColor));
            providedValues[1] = elevationLocal.provides(new DpBox(elevation));
            ComposeRuntime.compositionLocalProvider(providedValues, ComposableLambdas.rememberComposableLambda(-1992904601, new TrackContent(backgroundColor, modifier, progress, interactionSource2, trackColor, contentPadding, colors, alpha2, isHoveredState, enabled, content), composerImpl), composerImpl, 56);
        } else {
            composerImpl.skipToGroupEnd();
        }
        AppRecomposeScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The restart lambda captures the caller's changed words, not dirty, so a replay asks
            // the composer about every argument again.
            scope.restart = new ScaffoldAdapter(modifier, enabled, trackColor, backgroundColor, progressColor, progress, colors, contentPadding, alpha, interactionSource, content, changed, changed1);
        }
    }

    public static final long resolveColor(long color, float sliderPosition, AppComposerImpl composer) {
        AppCompositionLocal colorSchemeLocal = ColorSchemes.local;
        // Only a colour equal to the current scheme's baseColor is blended; any other colour is
        // returned unchanged inside its own replace group.
        if (ColorBox.isSame(color, ((ThemeColors) composer.consume(colorSchemeLocal)).baseColor())) {
            composer.startReplaceGroup(117557530);
            ThemeColors colors = (ThemeColors) composer.consume(colorSchemeLocal);
            long resolved;
            // When DpBox.isSame reports position 0, the plain base color is used.
            if (DpBox.isSame(sliderPosition, 0)) {
                resolved = colors.baseColor();
            } else {
                // For position 1, ln 2 × 4.5 + 2 gives about 5.12, so alpha is about 0.0512 and
                // the overlay lies over the base at roughly five percent opacity.
                float fraction = ((float) Math.log(sliderPosition + 1)) * 4.5f + 2.0f;
                float alpha = fraction / 100.0f;
                long primaryColor = ((ColorBox) colors.overlayColor.getValue()).value;
                long primaryColor2 = ColorBox.copy(primaryColor, alpha);
                resolved = BrushBox.compositeOver(primaryColor2, colors.baseColor());
            }
            composer.end(false);
            return resolved;
        }
        composer.startReplaceGroup(117637169);
        composer.end(false);
        return color;
    }
}
