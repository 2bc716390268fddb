/*
 * Waits one second and then sets target to zero, but only when counter is positive at the time of
 * the call.
 */
package app.player

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

suspend fun resetAfterDelay(
    counter: MutableIntState,
    target: MutableIntState
) {
    if (counter.intValue > 0) {
        delay(1000)
        target.intValue = 0
    }
}
