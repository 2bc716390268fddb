package app.concurrent

/** A thread waiting on an AbstractFuture, and the [next] waiter. */
class FutureWaiter {
    @JvmField
    @Volatile
    var thread: Thread? = null

    @JvmField
    @Volatile
    var next: FutureWaiter? = null
}
