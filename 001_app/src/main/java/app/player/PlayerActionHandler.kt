/*
 * Handles a seek request given in seconds. It does nothing when isDvr is true, measures the seek
 * from the live edge when the overlay has a DVR window and otherwise seeks directly, then notifies
 * the tracker if a session is active.
 */
package app.player

import androidx.compose.runtime.State
import app.model.MatchContent

class PlayerActionHandler(
    private val isDvr: Boolean,
    private val overlayState: ValsaFenOverlayUiState,
    private val playerControls: PlayerControls,
    private val playerActions: PlayerViewModel,
    private val playerItemState: State<MatchContent?>
) : (Double) -> Unit {
    override fun invoke(p1: Double) {
        if (isDvr) return
        if (overlayState.hasDvrWindow) {
            // Seek back from the live edge by how far the position lags behind wall-clock time.
            val anchor = playerItemState.value?.startTimeMillis ?: 0L
            val elapsedSinceAnchor = (System.currentTimeMillis() - anchor) / 1000.0 - p1
            // For example, an anchor 100 s ago with p1 = 40 gives an offset of 60, so the target
            // is the live edge minus 60; a negative lag clamps to 0.
            val offset = if (elapsedSinceAnchor < 0) 0.0 else elapsedSinceAnchor
            val target = playerControls.liveEdgePosition() - offset
            playerControls.seekTo(if (target < 0) 0.0 else target)
        } else {
            playerControls.seekTo(p1)
        }
        val tracker = playerActions.watchProgressTracker
        if (tracker.currentSession != null) {
            tracker.onSeek()
        }
    }
}
