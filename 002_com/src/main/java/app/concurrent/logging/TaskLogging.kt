/*
 * Builds the queue runner's fine-level log lines and short duration labels for them.
 */
package app.concurrent.logging

import app.concurrent.QueuedTask
import java.util.logging.Logger

/** The queue runner's log lines. */
object TaskLogging {
    fun log(logger: Logger, task: QueuedTask, queue: String, message: String) {
        logger.fine("$queue ${message.padEnd(22)}: ${task.name}")
    }

    /**
     * Truncates to one unit: 1_500_000 ns gives "1 ms", left-padded to six characters.
     */
    fun formatDuration(nanos: Long): String = when {
        nanos < 1_000_000 -> "${nanos / 1_000} µs"
        nanos < 1_000_000_000 -> "${nanos / 1_000_000} ms"
        else -> "${nanos / 1_000_000_000} s"
    }.padStart(6)
}
