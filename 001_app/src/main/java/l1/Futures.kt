package l1

/** A listener in a resolvable future's list (the library's private AbstractResolvableFuture.Listener). */
class c_2

/** A thread waiting on a resolvable future (the library's private AbstractResolvableFuture.Waiter). */
class f_2
