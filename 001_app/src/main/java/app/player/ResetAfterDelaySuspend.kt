/*
 * Waits ten seconds and then sets the given flag to false.
 */
package app.player

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

@Suppress("unused")
private suspend fun resetAfterDelay(activeState: MutableState<Boolean>) {
    delay(10_000L)
    activeState.value = false
}
