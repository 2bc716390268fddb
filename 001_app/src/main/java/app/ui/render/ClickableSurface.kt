/*
 * Builds a tv-style clickable surface from per-state styles. One remembered interaction source
 * feeds the focus and press observers and the clickable modifier, so the state that picks each
 * style comes from this surface's own focus and clicks. The chosen shape, colours, scale, border
 * and glow go to TrackColors.renderTrack with the same source and the caller's content, all inside
 * one restart group.
 */
package app.ui.render

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.compose.foundation.FocusInteractions
import app.compose.foundation.PressInteractions
import app.compose.runtime.AppComposableLambda
import app.compose.runtime.AppComposer
import app.compose.runtime.AppComposerImpl

/** tv-material's clickable Surface. */
object ClickableSurface {
    /**
     * A clickable surface: its shape, colours, scale, border and glow follow its enabled, focused and
     * pressed state, and it is drawn by TrackColors.renderTrack. [defaults] is kept for the restart.
     */
    @JvmStatic
    fun surface(
        onClick: () -> Any?, modifier: Modifier, enabled: Boolean, tonalElevation: Float, shape: TrackStyle,
        colors: PlayerControls, scale: ShapeStyle, border: TintStyle, glow: LayoutStyle, content: AppComposableLambda,
        composer: AppComposer, changed: Int, changed1: Int, defaults: Int
    ) {
        val scope = AppComposerImpl.of(composer)
        scope.startRestartGroup(-1369255129)
        // Remembered inside the composer's call so the same source lives across recompositions and
        // keeps the focus and press interactions it has collected.
        val source = scope.call { remember { MutableInteractionSource() } }
        val focused = FocusInteractions.collectIsFocusedAsState(source, scope).value
        val pressed = PressInteractions.collectIsPressedAsState(source, scope).value
        // The indication is null, so clickable draws no ripple. Focus and press feedback come only
        // from the per-state styles.
        val clickable = modifier.clickable(source, null, enabled) { onClick.invoke() }
        // StateStyle.of ranks disabled over pressed, and pressed over focused. For example, an
        // enabled surface that is both focused and pressed takes its pressed shape, colours and
        // scale. Colours are passed as packed Long values.
        TrackColors.renderTrack(
            clickable, enabled, shape.of(enabled, focused, pressed),
            colors.container.of(enabled, focused, pressed).value.toLong(),
            colors.content.of(enabled, focused, pressed).value.toLong(),
            scale.of(enabled, focused, pressed), border.of(enabled, focused, pressed),
            glow.of(enabled, focused, pressed), tonalElevation, source, content, scope, 0, 0
        )
        // The restart object is set only when endRestartGroup returns a scope. It captures every
        // argument, including the change and default masks, so the same call can be made again.
        scope.endRestartGroup()?.restart = SliderAdapter(onClick, modifier, enabled, tonalElevation, shape, colors, scale, border, glow, content, changed, changed1, defaults)
    }
}
