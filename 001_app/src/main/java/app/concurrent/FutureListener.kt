package app.concurrent

import java.util.concurrent.Executor

/** A listener of an AbstractFuture: [task] to run on [executor] once the future completes, then the [next] one. */
class FutureListener(@JvmField val task: Runnable?, @JvmField val executor: Executor?) {
    @JvmField
    var next: FutureListener? = null
}
