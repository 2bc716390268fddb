/*
 * Clears a pending position at once if playback is within one second of it, otherwise after two
 * seconds.
 */
package app.player

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

@Suppress("unused")
private suspend fun clearStaleValue(
    state: PlayerOverlayUiState,
    pendingValueState: MutableState<Double?>
) {
    val pending = pendingValueState.value ?: return
    if (kotlin.math.abs(state.currentTimeSec - pending) <= 1.0) {
        pendingValueState.value = null
        return
    }
    delay(2000)
    // Clears only if no newer value arrived during the wait.
    if (pendingValueState.value == pending) {
        pendingValueState.value = null
    }
}
