/*
 * Draws a circular play or pause button whose size and opacity come from State values, so changing
 * them recomposes the button. The icon is chosen by isPlaying, and taps reach onClick only while
 * enabled is true.
 */
package app.player

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.PlayButtonColor

@Composable
fun PlayPauseButton(
    enabled: Boolean,
    onClick: () -> Unit,
    size: State<Dp>,
    alpha: State<Float>,
    isPlaying: Boolean
) {
    // The modifiers run in order: size and alpha first, then the circular background, then the
    // click area, so the whole circle is tappable and fades with alpha.
    Box(
        modifier = Modifier
            .size(size.value)
            .alpha(alpha.value)
            .background(PlayButtonColor, CircleShape)
            .clickable(enabled = enabled) { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // The icon is only drawn while the button has a visible size.
        if (size.value > 0.dp) {
            // When not playing, the first resource is shown, otherwise the second, scaled to 35%
            // of the button, so a 48dp button gets a 16.8dp icon.
            Icon(
                painter = painterResource(
                    id = if (!isPlaying)
                        2131231282
                    else
                        2131231277
                ),
                contentDescription = "Play/Pause",
                modifier = Modifier.size(size.value * 0.35f),
                tint = Color.White
            )
        }
    }
}
