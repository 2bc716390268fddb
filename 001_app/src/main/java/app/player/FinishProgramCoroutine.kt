/*
 * When the tracker allows a finish report, sends one FINISHED_PROGRAM message for the program
 * through the analytics api, and runCatching discards any failure.
 */
package app.player

import app.remote.FinishedProgramMessage
import app.remote.MessageBatch

suspend fun FinishProgramCoroutine(
    tracker: WatchProgressTracker,
    programId: String?
) {
    if (!tracker.shouldReportFinish()) return
    runCatching {
        val repository = tracker.analyticsProvider.value
        val msg = MessageBatch(listOf(FinishedProgramMessage("FINISHED_PROGRAM", programId, null)))

        repository.api.send(msg)
    }
}
