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
import app.ui.render.LayoutStyle
import app.ui.render.PlayerControls
import app.ui.render.ShapeStyle
import app.ui.render.SliderAdapter
import app.ui.render.TintStyle
import app.ui.render.TrackColors
import app.ui.render.TrackStyle
import com.datadog.android.api.InternalLogger

/** Static helpers merged under one name: tv-material's clickable Surface, Result's failure and the
 * default-argument forms of InternalLogger.log. */
object ClickableSurface {
    /**
     * A clickable surface: its shape, colours, scale, border and glow follow its enabled, focused and
     * pressed state, and it is drawn by TrackColors.renderTrack. [defaults] is kept for the restart.
     */
    @JvmStatic
    fun c(
        onClick: () -> Any?, modifier: Modifier, enabled: Boolean, tonalElevation: Float, shape: TrackStyle,
        colors: PlayerControls, scale: ShapeStyle, border: TintStyle, glow: LayoutStyle, content: AppComposableLambda,
        composer: AppComposer, changed: Int, changed1: Int, defaults: Int
    ) {
        val scope = AppComposerImpl.of(composer)
        scope.f0(-1369255129)
        val source = scope.call { remember { MutableInteractionSource() } }
        val focused = FocusInteractions.s(source, scope).value
        val pressed = PressInteractions.o(source, scope).value
        val clickable = modifier.clickable(source, null, enabled) { onClick.invoke() }
        TrackColors.renderTrack(
            clickable, enabled, shape.of(enabled, focused, pressed),
            colors.container.of(enabled, focused, pressed).value.toLong(),
            colors.content.of(enabled, focused, pressed).value.toLong(),
            scale.of(enabled, focused, pressed), border.of(enabled, focused, pressed),
            glow.of(enabled, focused, pressed), tonalElevation, source, content, scope, 0, 0
        )
        scope.u()?.d = SliderAdapter(onClick, modifier, enabled, tonalElevation, shape, colors, scale, border, glow, content, changed, changed1, defaults)
    }

    /** Result.failure(exception), as a boxed value. */
    @JvmStatic
    fun q(exception: Throwable): Any = Result.failure<Any?>(exception)

    /**
     * InternalLogger.log to one target. [level] is the level's ordinal + 1; bits 3, 4 and 5 of [defaults] leave
     * throwable, onlyOnce and additionalProperties at their defaults.
     */
    @JvmStatic
    fun J(
        logger: InternalLogger, level: Int, target: InternalLogger.Target, message: Function0<String>,
        throwable: Throwable?, onlyOnce: Boolean, defaults: Int
    ) = logger.log(
        InternalLogger.Level.entries[level - 1], target, message,
        if (defaults and 8 != 0) null else throwable, defaults and 16 == 0 && onlyOnce, null
    )

    /** InternalLogger.log to several targets, with onlyOnce false; [defaults] as in [J]. */
    @JvmStatic
    fun K(
        logger: InternalLogger, level: Int, targets: List<InternalLogger.Target>, message: Function0<String>,
        throwable: Throwable?, defaults: Int
    ) = logger.log(
        InternalLogger.Level.entries[level - 1], targets, message, if (defaults and 8 != 0) null else throwable, false, null
    )
}
