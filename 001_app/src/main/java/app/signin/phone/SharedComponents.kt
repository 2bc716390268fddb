/*
 * Provides a focusable sign-in button and a kotlin-reflect helper. The button links itself to its
 * focus neighbours, places itself in the shared control box at a fixed scaled height, and shows a
 * spinner in place of its label while loading. The helper only passes a kotlin-reflect type
 * through to the library, which wraps it as a projection.
 */
package app.signin.phone

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import app.util.ScreenUtils
import dimens.DpUnits
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt

/** Parts that the sign-in screens share. */
object SharedComponents {
    /**
     * A full-width button of the sign-in panel, focused through [focusRequester] and moving focus to the
     * given neighbours; a spinner takes the place of [text] while [loading].
     */
    @Composable
    fun AuthButton(
        text: String,
        onClick: () -> Unit,
        modifier: Modifier,
        focusRequester: FocusRequester,
        up: FocusRequester?,
        down: FocusRequester?,
        left: FocusRequester?,
        right: FocusRequester?,
        enabled: Boolean,
        outlined: Boolean,
        loading: Boolean,
    ) {
        // Only the neighbours that are given get set; a null leaves Compose's default focus search
        // in place for that direction.
        val neighbours = Modifier.focusRequester(focusRequester).focusProperties {
            up?.let { this.up = it }
            down?.let { this.down = it }
            left?.let { this.left = it }
            right?.let { this.right = it }
        }
        // The caller's modifier is applied first, then the focus links, then the scaled 64 height.
        ScreenUtils.ControlBox(
            modifier.then(neighbours).height(DpUnits.scaledDp(64f)),
            enabled = enabled,
            outlined = outlined,
            onClick = onClick,
        ) {
            // While loading, the label is not drawn at all: the button shows only a white spinner
            // at a scaled 36.
            if (loading) {
                CircularProgressIndicator(Modifier.size(DpUnits.scaledDp(36f)), color = Color.White)
            } else {
                // A disabled button still shows its label, drawn at 40% opacity.
                ScreenUtils.Label(text, 22f, alpha = if (enabled) 1f else 0.4f)
            }
        }
    }

    /** kotlin-reflect's KotlinType.asTypeProjection: the type as an invariant projection. */
    fun toTypeProjection(type: KotlinType): TypeProjection = TypeUtilsKt.asTypeProjection(type)
}
