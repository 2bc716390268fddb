package app.player

import androidx.compose.ui.unit.dp

/** The seek bar's thumb: labels above the bar centre on it. */
val SeekBarThumbSize = 16.dp

/** [seconds] as "m:ss", or "h:mm:ss" from an hour on; a negative or unknown time shows as 0:00. */
fun formatDuration(seconds: Double): String {
    val total = if (seconds.isNaN() || seconds < 0) 0L else seconds.toLong()
    val (hours, minutes, secs) = Triple(total / 3600, total / 60 % 60, total % 60)
    return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, secs) else "%d:%02d".format(minutes, secs)
}
