package app.work

import app.callback.TaskCallback
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** Runs submitted tasks one after another on its own background thread; [kind] names the thread. */
class TaskExecutor(@JvmField val kind: Int) {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "task-executor-$kind").apply { isDaemon = true }
    }

    /** Runs [callback] for [input] and [value] later; the Future gives what the callback returned. */
    fun submit(input: String, value: Any?, callback: TaskCallback): Future<*> =
        executor.submit(Callable { callback.onTask(input, value) })
}
