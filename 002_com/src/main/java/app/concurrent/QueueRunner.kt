package app.concurrent

import java.util.logging.Logger

/** A task of a [queue]: [runOnce] runs it and gives the delay (ns) before it runs again, or -1. */
class QueuedTask(val name: String, val queue: String?, private val block: () -> Long) {
    var nextRunNanos = 0L

    fun runOnce(): Long = block()
}

/** Runs queued tasks when they are due; TaskDispatcher kind 19 is one worker thread's run. */
class QueueRunner(val logger: Logger = Logger.getLogger(QueueRunner::class.java.name)) {
    var runCount = 0
    private val scheduled = ArrayList<QueuedTask>()

    fun schedule(task: QueuedTask, delayNanos: Long) = synchronized(this) {
        task.nextRunNanos = System.nanoTime() + delayNanos
        scheduled.add(task)
        (this as Object).notifyAll()
    }

    /** The next task once it is due (waiting for it under this runner's lock), or null when none is scheduled. */
    fun awaitNextTask(): QueuedTask? {
        while (true) {
            val next = scheduled.minByOrNull { it.nextRunNanos } ?: return null
            val waitNanos = next.nextRunNanos - System.nanoTime()
            if (waitNanos <= 0) return next.also { scheduled.remove(it) }
            (this as Object).wait(waitNanos / 1_000_000, (waitNanos % 1_000_000).toInt())
        }
    }

    companion object {
        /** After [task] ran: a run that ended normally with a delay is scheduled again. */
        @JvmStatic
        fun afterRun(runner: QueueRunner, task: QueuedTask, delayNanos: Long, completedNormally: Boolean) {
            if (completedNormally && delayNanos != -1L) runner.schedule(task, delayNanos)
        }
    }
}
