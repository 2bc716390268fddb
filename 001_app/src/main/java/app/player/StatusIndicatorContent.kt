/*
 * Draws an optional icon and a small label above the seek bar, horizontally aligned with the
 * playback progress inside the surrounding box. Progress maps to an x position along the track,
 * and the row is shifted by half its own width so that position is its centre. A label change
 * resets visibility, so each new label fades in from transparent.
 */
package app.player

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.OverlayTextColor
import dimens.DpUnits.scaledDp

@Composable
internal fun BoxWithConstraintsScope.StatusIndicatorContent(
    progress: Float,
    label: String,
    iconResId: Int?
) {
    val screenWidth = maxWidth
    val indicatorSize = 64.dp
    // Out-of-range progress is clamped, so the indicator never leaves the track.
    val normalizedProgress = progress.coerceIn(0f, 1f)
    // Centre of the indicator along the track, kept half a thumb away from either end
    val centerX = (screenWidth - SeekBarThumbSize) * normalizedProgress + SeekBarThumbSize / 2

    // Keying remember on label makes a new label start hidden, and the effect below then shows it,
    // so the alpha animates 0 to 1 over 180 ms.
    var textVisible by remember(label) { mutableStateOf(false) }
    LaunchedEffect(label) {
        textVisible = true
    }
    val textAlpha by animateFloatAsState(
        targetValue = if (textVisible) 1f else 0f,
        animationSpec = tween(180),
        label = "indicatorAlpha"
    )

    Row(
        modifier = Modifier
            .offset(x = centerX - indicatorSize / 2, y = -scaledDp(34f))
            .width(indicatorSize)
            .alpha(textAlpha),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The spacer appears only with an icon, so a bare label stays centred.
        if (iconResId != null) {
            Icon(
                painter = painterResource(iconResId),
                contentDescription = null,
                modifier = Modifier.size(scaledDp(24f)),
                tint = Color.White
            )
            Spacer(Modifier.width(4.dp))
        }
        Text(
            text = label,
            color = OverlayTextColor,
            fontSize = 9.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}
