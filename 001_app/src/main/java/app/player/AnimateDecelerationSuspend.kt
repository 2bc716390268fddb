/*
 * Runs a scan loop that, every 50 ms while the shared deceleration state stays active, moves its
 * offset by an amount set by velocity and speed, clamped to the seekable range. When a forward
 * scan reaches the end, it commits a seek there, resets the state, resumes playback if paused and
 * restarts the controls hide timer.
 */
package app.player

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

@Suppress("unused")
private suspend fun animateDeceleration(
    onSeek: (Double) -> Unit,
    onResume: () -> Unit,
    decelerationState: MutableState<DecelerationState>,
    uiState: State<PlayerOverlayUiState>,
    pendingSeekPosition: MutableState<Double?>,
    autoHideControls: Boolean,
    scope: CoroutineScope,
    hideJob: MutableState<Job?>,
    controlsVisible: MutableState<Boolean>
) {
    // The loop exits only when another writer deactivates the state or the end is reached, and a
    // zero speed or unlisted velocity just waits.
    while (true) {
        val state = decelerationState.value
        if (!state.isActive) {
            break
        }

        val velocity = state.velocity
        if (velocity > 0) {
            val speed = state.speed
            if (speed != 0) {
                // Seconds of media covered per second of scanning for each speed multiplier
                val secondsPerSecond = when (velocity) {
                    // With velocity 4 and speed 1, one tick adds 120 × 0.05 × 1 = 6 seconds, while
                    // speed -1 subtracts 6.
                    2 -> 60.0
                    4 -> 120.0
                    8 -> 240.0
                    16 -> 480.0
                    else -> 0.0
                }

                // One step covers one 50 ms tick
                val delta = secondsPerSecond * 0.05 * speed

                val maxOffset = maxSeekPosition(uiState)
                // Clamping keeps backward scans at 0, and reaching 0 never commits a seek.
                val newOffset = (state.offset + delta).coerceIn(0.0, maxOffset)

                decelerationState.value = state.copy(offset = newOffset)

                // The maxOffset > 0 check stops the end case from firing while the seekable range
                // is zero.
                if (speed > 0 && newOffset >= maxOffset && maxOffset > 0.0) {
                    pendingSeekPosition.value = newOffset
                    // The state is reset before onSeek, so the next loop pass cannot see it still
                    // active.
                    decelerationState.value = DecelerationState()
                    onSeek(newOffset)
                    if (!uiState.value.isPlaying) {
                        onResume()
                    }
                    restartHideTimer(autoHideControls, scope, hideJob, controlsVisible, decelerationState)
                    break
                }
            }
        }

        delay(50)
    }
}
