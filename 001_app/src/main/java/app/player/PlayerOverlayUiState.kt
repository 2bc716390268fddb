/*
 * Immutable snapshot of the player overlay; PlayerActionHandler reads hasDvrWindow from it to
 * choose seeking relative to the live edge.
 */
package app.player

import app.model.MatchContent

data class ValsaFenOverlayUiState(
    val title: String,
    val isLoading: Boolean,
    val isPlaying: Boolean,
    val currentTimeSec: Double,
    val durationSec: Double,
    val hasDvrWindow: Boolean,
    val liveEdgeFraction: Float?,
    val content: MatchContent?,
    val isAuthenticated: Boolean,
    val isLiveNoEndTime: Boolean,
    val programDurationSec: Double?
)
