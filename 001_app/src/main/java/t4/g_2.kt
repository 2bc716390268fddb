package t4

/** A thread waiting on an AbstractFuture, and the [next] waiter. */
class g_2 {
    @JvmField
    @Volatile
    var thread: Thread? = null

    @JvmField
    @Volatile
    var next: g_2? = null
}
