package app.player

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The overlay's state under the name the scan and seek helpers use. */
typealias PlayerOverlayUiState = ValsaFenOverlayUiState

/** A scan through the stream: [velocity] is the speed step (2, 4, 8, 16), [speed] its direction, [offset] in seconds. */
data class DecelerationState(val isActive: Boolean = false, val velocity: Int = 0, val speed: Int = 0, val offset: Double = 0.0)

/** How far a scan may go: the program's length when known, else the stream's. */
internal fun maxSeekPosition(uiState: State<PlayerOverlayUiState>): Double =
    uiState.value.programDurationSec ?: uiState.value.durationSec

/** Shows the controls and, with [autoHide], hides them after 5 s unless a scan is running by then. */
internal fun restartHideTimer(
    autoHide: Boolean,
    scope: CoroutineScope,
    hideJob: MutableState<Job?>,
    controlsVisible: MutableState<Boolean>,
    decelerationState: MutableState<DecelerationState>,
) {
    hideJob.value?.cancel()
    controlsVisible.value = true
    if (!autoHide) return
    hideJob.value = scope.launch {
        delay(5_000)
        if (!decelerationState.value.isActive) controlsVisible.value = false
    }
}
