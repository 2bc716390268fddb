package app.callback

import app.config.realtime.StreamConnection
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

/**
 * A callback object whose [kind] picks its job (an R8-merged class); [target] and [extra] are what
 * that job works on. A submitted task calls [onTask]: the job of a plain callback is [target], a
 * function of the task's input and value. As a task continuation (kind 19), it hands the realtime
 * stream [target] the outcome of opening it ([extra]).
 */
class TaskCallback(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val extra: Any?) :
    Continuation<List<Task<*>>, Any?> {
    fun onTask(input: String, value: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return (target as (String, Any?) -> Any?)(input, value)
    }

    override fun then(task: Task<List<Task<*>>>): Any? = (target as StreamConnection).onOpened(extra as Task<*>)
}
