/*
 * Places a time label above the seek bar so that it stays centered on the thumb. The progress
 * value is clamped, the thumb center is worked out from the container width, and the text is
 * shifted left by half its width.
 */
package app.player

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun BoxWithConstraintsScope.ProgressLabel(
    progress: Float,
    seconds: Double
) {
    val containerWidth = maxWidth
    val labelWidth = 64.dp
    val constrainedOffset = progress.coerceIn(0f, 1f)
    // Horizontal center of the thumb at the current progress.
    val centeredPosition =
        (containerWidth - SeekBarThumbSize) * constrainedOffset + SeekBarThumbSize / 2
    // For example, with a 300dp width, a 20dp thumb and progress 0.5, the center is 280 × 0.5 + 10
    // = 150dp and the offset is 118dp. At progress 0 the offset becomes negative.
    Text(
        text = formatDuration(seconds),
        modifier = Modifier
            .offset(x = centeredPosition - labelWidth / 2)
            .width(labelWidth),
        color = Color.LightGray,
        fontSize = 9.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center
    )
}
