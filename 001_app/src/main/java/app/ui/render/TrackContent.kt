/*
 * Draws the inside of a surface as a Box. Its modifier chain applies, in order, a focus-dependent
 * zIndex, the caller's modifier, a scale-and-alpha layer, the optional glow shadow and border, the
 * background and a clip to the shape. The background is not the raw colour:
 * TrackColors.resolveColor combines it with the elevation read from TrackColors.defaultProvider
 * where this content runs.
 */
package app.ui.render

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.zIndex
import app.compose.runtime.AppComposableLambda
import app.compose.runtime.AppComposerImpl
import app.compose.ui.DpBox

/**
 * The inside of a surface (renderTrack's content lambda): a box, raised above its neighbours while
 * focused, scaled and faded by [alpha], with glow and border, filled with [color] at the inherited tonal
 * elevation, that clips the content to [shape].
 */
class TrackContent(
    private val color: Long,
    private val modifier: Modifier,
    private val scale: Float,
    private val interactionSource: MutableInteractionSource,
    private val shape: Shape,
    private val glow: PaddingOptions?,
    private val border: ColorOptions?,
    private val alpha: Float,
    private val focused: State<Boolean>,
    private val enabled: Boolean,
    private val content: AppComposableLambda
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? = AppComposerImpl.of(composer).call {
        val scope = AppComposerImpl.of(currentComposer)
        val elevation = (scope.consume(TrackColors.defaultProvider) as DpBox).value
        val background = Color(TrackColors.resolveColor(color, elevation, scope).toULong())
        // Order matters here. The shadow and border sit before the clipping layer, so the clip
        // does not cut them off. A zIndex of 0.5 while focused draws this surface over unfocused
        // neighbours at 0.
        Box(
            Modifier.zIndex(if (focused.value) 0.5f else 0f)
                .then(modifier)
                .graphicsLayer { scaleX = scale; scaleY = scale; this.alpha = this@TrackContent.alpha }
                .then(glow?.let { Modifier.shadow(it.elevation, shape, ambientColor = it.color, spotColor = it.color) } ?: Modifier)
                .then(border?.let { Modifier.border(it.stroke, shape) } ?: Modifier)
                .background(background, shape)
                .graphicsLayer { this.shape = this@TrackContent.shape; clip = true },
            propagateMinConstraints = true
        ) {
            // The content gets 0 as its change mask. propagateMinConstraints passes the box's
            // minimum size on to it.
            content.invoke(currentComposer, 0)
        }
    }
}
