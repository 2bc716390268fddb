package app.tasks

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.impl.WorkDatabase
import androidx.work.impl.utils.futures.SettableFuture
import app.ui.common.PendingAction
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import java.util.WeakHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock

// The short and renamed library members TaskDispatcher calls, on the real library classes.

fun PendingAction.perform() = invoke()

/** WorkManager's Worker.doWork and the future its result goes to. */
fun Worker.g(): ListenableWorker.Result = doWork()

private val workerFutures = WeakHashMap<Worker, SettableFuture<ListenableWorker.Result>>()

val Worker.e: SettableFuture<ListenableWorker.Result>
    get() = synchronized(workerFutures) { workerFutures.getOrPut(this) { SettableFuture.create() } }

fun <V> SettableFuture<V>.i(value: V) = set(value)

fun <V> SettableFuture<V>.j(error: Throwable) = setException(error)

/** Room's query, open helper and close lock on the WorkManager database. */
fun WorkDatabase.m(query: SupportSQLiteQuery) = query(query)

fun WorkDatabase.h(): SupportSQLiteOpenHelper = openHelper

fun SupportSQLiteOpenHelper.getWritableDatabase(): SupportSQLiteDatabase = writableDatabase

val WorkDatabase.h: ReentrantReadWriteLock
    get() = RoomDatabase::class.java.getDeclaredField("readWriteLock").apply { isAccessible = true }.get(this) as ReentrantReadWriteLock

/** appcompat's search field: a soft-keyboard show is pending. */
var SearchView.SearchAutoComplete.f: Boolean
    get() = pendingShowField.getBoolean(this)
    set(value) = pendingShowField.setBoolean(this, value)

private val pendingShowField = SearchView.SearchAutoComplete::class.java.getDeclaredField("mHasPendingShowSoftInputRequest").apply { isAccessible = true }

fun Toolbar.u() = showOverflowMenu()

fun MenuBuilder.suspendUpdates() = stopDispatchingItemsChanged()

fun MenuBuilder.resumeUpdates() = startDispatchingItemsChanged()

/** Glide's lifecycle: adds a listener. */
fun Lifecycle.s(listener: LifecycleListener) = addListener(listener)
