package t4

/** WorkManager's AbstractFuture under the app's name. */
typealias h = androidx.work.impl.utils.futures.AbstractFuture<*>
