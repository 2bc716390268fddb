package app.concurrent

/** A listener in a resolvable future's list (the library's private AbstractResolvableFuture.Listener). */
class ResolvableFutureListener

/** A thread waiting on a resolvable future (the library's private AbstractResolvableFuture.Waiter). */
class ResolvableFutureWaiter
