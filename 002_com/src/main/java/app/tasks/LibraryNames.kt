package app.tasks

import androidx.appcompat.widget.SearchView
import androidx.room.RoomDatabase
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.impl.WorkDatabase
import androidx.work.impl.utils.futures.SettableFuture
import java.util.WeakHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock

// Library members TaskDispatcher reads that the libraries keep to themselves.

private val workerFutures = WeakHashMap<Worker, SettableFuture<ListenableWorker.Result>>()

/** The future a worker's result goes to. */
val Worker.resultFuture: SettableFuture<ListenableWorker.Result>
    get() = synchronized(workerFutures) { workerFutures.getOrPut(this) { SettableFuture.create() } }

/** Room's close lock on the WorkManager database. */
val WorkDatabase.closeLock: ReentrantReadWriteLock
    get() = RoomDatabase::class.java.getDeclaredField("readWriteLock").apply { isAccessible = true }.get(this) as ReentrantReadWriteLock

/** appcompat's search field: a soft-keyboard show is pending. */
var SearchView.SearchAutoComplete.hasPendingShowSoftInputRequest: Boolean
    get() = pendingShowField.getBoolean(this)
    set(value) = pendingShowField.setBoolean(this, value)

private val pendingShowField = SearchView.SearchAutoComplete::class.java.getDeclaredField("mHasPendingShowSoftInputRequest").apply { isAccessible = true }
