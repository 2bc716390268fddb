package cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.MatchContent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// The parts of a media card (app.tv.ui.ContentUiHelpers.showMediaCard) besides its badges.

/** The shadow under card titles. */
val TitleShadow = Shadow(Color.Black.copy(alpha = 0.6f), Offset(1f, 1f), 2f)

private val shade = Color.Black.copy(alpha = 0.6f)

/** Darkens the top third of the card so its badges read on any image. */
@Composable
fun TopShade(cardHeight: Dp, modifier: Modifier) {
    Box(modifier.fillMaxWidth().height(cardHeight / 3).background(Brush.verticalGradient(listOf(shade, Color.Transparent))))
}

/** Darkens the bottom third of the card under its progress bar and followed badge. */
@Composable
fun BottomShade(cardHeight: Dp, modifier: Modifier) {
    Box(modifier.fillMaxWidth().height(cardHeight / 3).background(Brush.verticalGradient(listOf(Color.Transparent, shade))))
}

/** Dims the whole card behind the centre hint, less when the card is highlighted. */
@Composable
fun FocusHint(highlighted: Boolean, modifier: Modifier?) {
    Box((modifier ?: Modifier).fillMaxSize().background(Color.Black.copy(alpha = if (highlighted) 0.2f else 0.45f)))
}

/** How far a live program has run: [progress] of the card's width, 3 dp high at [scale] 1. */
@Composable
fun ProgressBar(progress: Float, scale: Float, modifier: Modifier) {
    Box(modifier.fillMaxWidth().height((3 * scale).dp).background(Color.White.copy(alpha = 0.3f))) {
        Box(Modifier.fillMaxWidth(progress.coerceIn(0f, 1f)).height((3 * scale).dp).background(Color(0xFFE53935)))
    }
}

/** The play sign in the middle of a card that can be watched. */
@Composable
fun CenterHint(highlighted: Boolean, modifier: Modifier) {
    Box(
        modifier.size(36.dp).alpha(if (highlighted) 1f else 0.7f).background(Color.Black.copy(alpha = 0.5f), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Text("▶", color = Color.White, fontSize = 16.sp)
    }
}

/**
 * What the remote does on a highlighted card, shown while no centre hint is: Play for a recap, or
 * a held OK for the details of a finished or scheduled item (gold when followed).
 */
@Composable
fun CardIndicators(
    finishedOrScheduled: Boolean,
    highlighted: Boolean,
    hintShown: Boolean,
    followed: Boolean,
    canPlayRecap: Boolean,
    modifier: Modifier,
) {
    if (!highlighted || hintShown) return
    val text = when {
        canPlayRecap -> "▶ RECAP"
        finishedOrScheduled -> "HOLD OK FOR DETAILS"
        else -> return
    }
    Text(
        text,
        modifier.background(Color.Black.copy(alpha = 0.6f)).padding(horizontal = 6.dp, vertical = 2.dp),
        color = if (followed) Color(0xFFFFC107) else Color.White,
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
    )
}

/**
 * The line under a card's title: the channel and, with [showExtras], the day it starts; one line
 * when [compact], else up to two. [textHeight] is the text's size.
 */
@Composable
fun CardSubtitle(item: MatchContent, showExtras: Boolean, modifier: Modifier, compact: Boolean, textHeight: Dp) {
    val day = item.startTime?.takeIf { showExtras }?.let { SimpleDateFormat("EEE, MMM d", Locale.US).format(Date(it)) }
    val text = listOfNotNull(item.channelName?.trim()?.ifEmpty { null }, day).joinToString(" · ")
    if (text.isEmpty()) return
    Text(
        text,
        modifier,
        color = Color.White.copy(alpha = 0.7f),
        fontSize = with(LocalDensity.current) { textHeight.toSp() },
        maxLines = if (compact) 1 else 2,
        overflow = TextOverflow.Ellipsis,
    )
}
