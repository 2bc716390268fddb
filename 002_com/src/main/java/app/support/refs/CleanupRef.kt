package app.support.refs

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/** A weak reference to an owner that keeps the [resource] to release once the owner is collected. */
class CleanupRef(owner: Any, @Volatile var resource: Any?, queue: ReferenceQueue<Any>) : WeakReference<Any>(owner, queue)
