package app.callback

/**
 * A callback object whose [kind] picks its job (an R8-merged class); [target] and [extra] are what
 * that job works on. A submitted task calls [onTask]: the job of a plain callback is [target], a
 * function of the task's input and value.
 */
class TaskCallback(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val extra: Any?) {
    fun onTask(input: String, value: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return (target as (String, Any?) -> Any?)(input, value)
    }
}
