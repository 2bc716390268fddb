package dispatch

import logging.Logger

/** Runs [task] on an SDK thread; a failure is logged, not thrown into the pool. */
class DispatchTask(private val task: Runnable, @JvmField val kind: Int) : Runnable {
    override fun run() {
        try {
            task.run()
        } catch (e: RuntimeException) {
            Logger.error("VZBSDK_DispatchTask", "Task failed: $e")
        }
    }
}
