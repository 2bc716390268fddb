package t4

import java.util.concurrent.Executor

/** A listener of an AbstractFuture: [task] to run on [executor] once the future completes, then the [next] one. */
class c(@JvmField val task: Runnable?, @JvmField val executor: Executor?) {
    @JvmField
    var next: c? = null
}
