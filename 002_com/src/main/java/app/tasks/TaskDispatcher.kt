/*
 * Runs one of many unrelated small jobs as a Runnable. The job is chosen by an integer kind fixed
 * at construction, and the stored target is cast to the type that kind expects. Each branch of
 * run() works only on its own target, so a wrong pairing of kind and target fails with a cast
 * exception when the job runs, not when it is built. Kind 4 reposts itself on the view's animation
 * queue, kinds 11 and 17 loop on a blocking queue, and kind 19 keeps taking tasks until none is
 * left. collectInvalidatedIds serves kind 10 and runs inside the transaction that branch opens.
 */
package app.tasks

import app.actionbar.PanelMenuHost
import app.analytics.AnalyticsClient
import app.analytics.AnalyticsConfig
import app.analytics.SessionTracker
import app.audio.ChimePlayer
import app.callback.TaskCallback
import app.concurrent.QueueRunner
import app.concurrent.QueuedTask
import app.concurrent.logging.TaskLogging
import app.config.realtime.BackoffState
import app.config.realtime.StreamConnection
import app.continuation.TaskContinuation
import app.core.CoreService
import app.db.invalidation.InvalidationTracker
import app.db.query.SqlQuery
import app.device.network.Callback
import app.device.network.Command
import app.dispatch.BatchableItem
import app.dispatch.ClearMarker
import app.dispatch.Discard
import app.dispatch.DispatchItem
import app.dispatch.DispatchWorker
import app.image.RequestManagerLifecycleListener
import device.DeviceInfo as IdentityState
import app.installations.InstallationSource
import app.logging.LoggerHolder
import app.logging.category.LogCategory
import app.logging.messages.LogMessage
import player.PlayerAdapter
import app.player.state.PlaybackInfo
import app.player.PlayerControls
import app.scroll.AutoScroller
import app.scroll.MaterialAnimator
import app.sdk.SdkCore
import app.support.CleanupLoop
import app.support.Logging
import app.support.ResponseStore
import app.support.refs.CleanupRef
import app.timesync.SyncState
import app.timesync.TimeResponse
import app.timesync.TimeSyncService
import app.timesync.client.TimeClient
import app.tv.ui.ContentUiHelpers
import app.ui.common.PendingAction
import app.ui.drag.DragView
import app.ui.panel.PanelAnimator
import app.util.InputField
import belsario.sync.VideoStatusMonitorExtension
import belsario.sync.VideoStatusMonitorTask
import video.AdStatus as AdVideoStatus
import video.VideoStatus
import media.TrackData as StatusPayload
import app.web.WebViewAction
import app.widget.PressableView
import android.animation.ValueAnimator
import android.database.sqlite.SQLiteException
import android.os.SystemClock
import android.util.Log
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.leanback.widget.SearchBar
import androidx.leanback.widget.VerticalGridView
import androidx.leanback.widget.picker.DatePicker
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.recyclerview.widget.runGapCheck
import androidx.work.Worker
import androidx.work.impl.WorkDatabase
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.Date
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.Lock
import java.util.logging.Level
import org.json.JSONException
import org.json.JSONObject
import androidx.appcompat.view.menu.MenuBuilder
import com.lyft.kronos.internal.ntp.NTPSyncException

/**
 * Every branch casts target to a non-null type, so a null target makes run() throw whatever the
 * kind. Any kind without its own branch, negative or above 26, falls to the advertising-id refresh
 * at the end.
 */
class TaskDispatcher(val target: Any?, val kind: Int) : Runnable {

    // Holds the command weakly so that a pending run does not keep it alive.
    constructor(command: Command) : this(WeakReference(command), 23)

    // Reads the ids of invalidated tables and resets their flags when any were found.
    fun collectInvalidatedIds(): Set<Int> {
        // The cast ties this method to a tracker target, as in kind 10; on a dispatcher whose
        // target is not an InvalidationTracker it throws ClassCastException.
        val tracker = target as InvalidationTracker
        // Column 0 of each flagged row is taken as the table id. The ids go into a set, so a table
        // listed twice counts once. use closes the cursor even when reading throws.
        val ids = buildSet {
            (tracker.database as WorkDatabase)
                .query(SqlQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 3))
                .use { cursor ->
                    while (cursor.moveToNext()) {
                        add(cursor.getInt(0))
                    }
                }
        }
        // The cleanup statement runs only when something was flagged, so an idle refresh issues no
        // write. It runs inside the caller's transaction, so if that transaction is not marked
        // successful the reset is rolled back with it.
        if (ids.isNotEmpty()) {
            // A missing cleanup statement throws IllegalStateException here, which kind 10 catches
            // and turns into an empty set after its transaction ends.
            checkNotNull(tracker.cleanupStatement)
            val statement = requireNotNull(tracker.cleanupStatement)
            statement.execute()
        }
        // The ids returned are those flagged before the reset; an empty set means no table
        // changed.
        return ids
    }

    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 hands the service to CoreServices.start and does nothing else.
                CoreServices.start(target as CoreService)
            }
            1 -> {
                val action = target as PendingAction
                action.invoke()
            }
            2 -> { // try each host until one returns a usable time
                // Hosts are tried in list order. The first host whose response passes both checks
                // ends run() through the return below; a failing host is logged and the next one
                // is tried.
                val service = target as TimeSyncService
                service.prepare()
                for (host in service.hosts as List<String>) {
                    val lastSyncTime = service.lastSyncTime as AtomicLong
                    val idle = SyncState.IDLE
                    val state = service.state as AtomicReference<SyncState>
                    val syncing = SyncState.SYNCING
                    // getAndSet claims the sync slot atomically. If the state already was SYNCING,
                    // another sync holds it and this host is skipped without a request, leaving
                    // the state SYNCING. Otherwise the state is now SYNCING, and both the success
                    // and the failure path set it back to IDLE.
                    if (state.getAndSet(syncing) != syncing) {
                        // Taken before the request, so the latency below covers the whole round
                        // trip including time spent in the client.
                        val requestTime = SystemClock.elapsedRealtime()
                        val logger = service.logger as LoggerHolder
                        // Every Throwable from the request or from the two checks becomes the
                        // failure value instead of escaping, so one bad host does not stop the
                        // loop over the others.
                        val failure: Throwable? = try {
                            val client = service.client as TimeClient
                            val response: TimeResponse = client.request(host, service.requestTimeoutMs)
                            val deviceTime = response.deviceTime
                            val offset = response.offset
                            val adjustedTime = deviceTime + offset
                            val deviceElapsed = response.deviceElapsed
                            // The time since the response is added to the adjusted time, and the
                            // sum must not be negative. For example deviceTime 1000, offset -500
                            // and 200 ms elapsed give 700, which passes; with offset -2000 the sum
                            // is -800 and the response is rejected as an invalid time.
                            if (SystemClock.elapsedRealtime() - deviceElapsed + adjustedTime >= 0L) {
                                val latency = SystemClock.elapsedRealtime() - requestTime
                                val maxLatency = service.maxLatencyMs
                                // Latency runs from request start to now. For example a 1200 ms
                                // round trip against a 1000 ms limit rejects the response even
                                // though its time is valid, and nothing is saved.
                                if (latency > maxLatency) {
                                    throw NTPSyncException(
                                        "Ignoring response from " + host +
                                                " because the network latency (" + latency +
                                                " ms) is longer than the required value (" + maxLatency + " ms"
                                    )
                                }
                                (service.responseStore as ResponseStore).save(response)
                                // The response is saved only after both checks pass; null marks
                                // success for the code below.
                                null
                            } else {
                                throw NTPSyncException(
                                    "Invalid time " +
                                            (SystemClock.elapsedRealtime() - deviceElapsed + (deviceTime + offset)) +
                                            " received from " + host
                                )
                            }
                        } catch (e: Throwable) {
                            e
                        }
                        // Success releases the slot, stamps lastSyncTime and returns, so the
                        // remaining hosts are not tried.
                        if (failure == null) {
                            state.set(idle)
                            lastSyncTime.set(SystemClock.elapsedRealtime())
                            return
                        }
                        try {
                            // The failure is logged together with the host. The finally block
                            // releases the slot and records the attempt time even if logging
                            // throws, so a failed host still moves lastSyncTime.
                            Logging.log(logger.sink, 5, LogCategory.general, LogMessage(host, 6), failure, false, 48)
                        } finally {
                            state.set(idle)
                            lastSyncTime.set(SystemClock.elapsedRealtime())
                        }
                    }
                }
            }
            3 -> { // end of a foreground session: track its length, then flush if configured
                // The foreground flag is cleared before anything is tracked, so a second run in
                // the same state does nothing; a session ends at most once.
                val analyticsHolder = target as SessionTracker
                val analyticsClient: AnalyticsClient = analyticsHolder.client
                if (analyticsHolder.foreground && analyticsHolder.paused) {
                    analyticsHolder.foreground = false
                    try {
                        // sessionStartTime is read from the SessionTracker type rather than from
                        // this instance.
                        val actualSessionForegroundLength =
                            (System.currentTimeMillis() - SessionTracker.sessionStartTime).toDouble()
                        val config: AnalyticsConfig = analyticsHolder.config
                        // A session shorter than the minimum, or at least as long as the maximum,
                        // is not recorded, and nothing is tracked while automatic events are off.
                        // The flush check below still runs in each of these cases.
                        if (actualSessionForegroundLength >= config.minSessionDuration &&
                            actualSessionForegroundLength < config.maxSessionDuration &&
                            analyticsClient.automaticEventsEnabled
                        ) {
                            // Milliseconds become seconds rounded to one decimal: 12345 ms gives
                            // 123.45, rounded to 123, then 12.3.
                            val roundedSessionLength = Math.round(actualSessionForegroundLength /
                                    1000.0 * 10.0) / 10.0
                            val data = JSONObject()
                            data.put("\$ae_session_length", roundedSessionLength)
                            // The session counter gets 1 and the length counter gets the same
                            // rounded length as the event, so the totals match the reported
                            // sessions.
                            analyticsClient.people.increment(
                                "\$ae_total_app_sessions",
                                1.0
                            )
                            analyticsClient.people.increment(
                                "\$ae_total_app_session_length",
                                roundedSessionLength
                            )
                            analyticsClient.track(
                                "\$ae_session", data, true
                            )
                        }
                    } catch (e: JSONException) {
                        // A JSON failure is only printed; the foreground flag stays cleared and
                        // the flush check still runs.
                        e.printStackTrace()
                    }
                    // The flush depends only on the client settings, not on whether the session
                    // length fell in range.
                    if (analyticsClient.settings.flushOnBackground) {
                        analyticsClient.flush()
                    }
                }
            }
            4 -> { // one auto-scroll step; reposts itself while scrolling goes on
                val scroller = target as AutoScroller
                // animating is the switch for the whole chain: once it is false this run returns
                // without reposting, and no further frames follow.
                if (!scroller.animating) return

                val animator: MaterialAnimator = scroller.ramp

                // On the first frame after a reset the ramp restarts. A stopTime of -1 means no
                // stop has been requested, and lastDeltaTime starts at the start time so the first
                // delta is near zero.
                if (scroller.needsReset) {
                    scroller.needsReset = false
                    val start = AnimationUtils.currentAnimationTimeMillis()
                    animator.startTime = start
                    animator.stopTime = -1L
                    animator.lastDeltaTime = start
                    animator.stopValue = 0.5f
                }

                // The chain stops once a stop time is set and its ramp-down has run out, or when
                // the scroller reports it should no longer animate.
                if (animator.stopTime > 0 &&
                    (AnimationUtils.currentAnimationTimeMillis() > animator.stopTime + animator.rampDownDuration) ||
                    !scroller.shouldAnimate()
                ) {
                    scroller.animating = false
                    return
                }

                val view: View = scroller.view
                // A pending cancel sends the view one synthetic ACTION_CANCEL so that its own
                // touch handling stops while the list is scrolled from here; the event is recycled
                // right after use.
                if (scroller.needsCancel) {
                    scroller.needsCancel = false
                    val now: Long = SystemClock.uptimeMillis()
                    val e: MotionEvent = MotionEvent.obtain(
                        now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0
                    )
                    view.onTouchEvent(e)
                    e.recycle()
                }

                // A zero lastDeltaTime means the ramp has no start time, so a delta from it would
                // be meaningless and the frame throws instead.
                if (animator.lastDeltaTime == 0L) {
                    throw RuntimeException("Cannot compute scroll delta before calling start()")
                }
                val currentTime = AnimationUtils.currentAnimationTimeMillis()
                val edge: Float = animator.valueAt(currentTime)
                val deltaTime: Long = currentTime - animator.lastDeltaTime
                animator.lastDeltaTime = currentTime
                // edge*4 - 4*edge*edge equals 4e(1-e): it is 0 at e=0 and e=1 and peaks at 1 when
                // e=0.5. For example e=0.5, 16 ms since the last frame and deltaY 10 give 16*1*10
                // = 160, and toInt truncates toward zero.
                val delta: Int = (deltaTime * (edge * 4.0f + -4.0f * edge * edge) * animator.deltaY).toInt()

                (scroller.listView as AbsListView).scrollListBy(delta)

                // Reposting on the next animation frame keeps the scroll going; the checks at the
                // top of the next run decide when it stops.
                view.postOnAnimation(this)
            }
            5 -> { // resend the last event as a move unless the gesture has ended
                val dragView = target as DragView
                // Any other posted copy of this runnable is removed first, so a resend already
                // queued does not run again after this one.
                dragView.removeCallbacks(this)
                val event: MotionEvent? = dragView.lastEvent
                if (event != null) {
                    // For a mouse the gesture ends on HOVER_EXIT or UP. For other tools it ends
                    // only on UP, so a touch resend goes on through every other action.
                    val isMouse = event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE
                    val action = event.actionMasked
                    val finish = if (isMouse) {
                        action == MotionEvent.ACTION_HOVER_EXIT ||
                                action == MotionEvent.ACTION_UP
                    } else {
                        action == MotionEvent.ACTION_UP
                    }
                    if (!finish) {
                        // Hover actions are resent as HOVER_MOVE and every other action as MOVE,
                        // so a stored DOWN, for example, is replayed as MOVE with the stored event
                        // time.
                        val newAction = if (action != MotionEvent.ACTION_HOVER_MOVE &&
                            action != MotionEvent.ACTION_HOVER_ENTER
                        ) {
                            MotionEvent.ACTION_MOVE
                        } else {
                            MotionEvent.ACTION_HOVER_MOVE
                        }
                        dragView.dispatchEvent(
                            event,
                            newAction,
                            dragView.lastEventTime,
                            false
                        )
                    }
                }
            }
            6 -> {
                val webView = target as WebViewAction
                webView.perform()
            }
            7 -> {
                val chimePlayer = target as ChimePlayer
                chimePlayer.trigger()
            }
            8 -> { // fade the panel out
                val panel = target as PanelAnimator
                // State 1 cancels the running animator before fading, state 2 fades directly, and
                // any other state returns with no change.
                val state: Int = panel.state
                val animator: ValueAnimator = panel.animator
                if (state == 1) {
                    animator.cancel()
                } else if (state != 2) {
                    return
                }
                // State 3 is set before the start, so a second run returns at the check above. The
                // fade begins at the current animated value, for example 0.6 down to 0 over 500
                // ms, so an interrupted animation does not jump.
                panel.state = 3
                animator.setFloatValues(animator.animatedValue as Float, 0f)
                animator.setDuration(500)
                animator.start()
            }
            9 -> {
                val manager = target as StaggeredGridLayoutManager
                manager.runGapCheck()
            }
            10 -> { // refresh invalidated tables and notify the observers
                val tracker = target as InvalidationTracker
                // The close lock's read lock is held for the whole refresh so the database is not
                // closed under it; the outer finally releases it on every path, the early returns
                // included.
                val readLock: Lock = (tracker.database as WorkDatabase).closeLock.readLock()
                readLock.lock()
                val tablesToRefresh: Set<Int> = try {
                    try {
                        // A tracker that cannot initialize returns with nothing refreshed.
                        if (!tracker.ensureInitialized()) return
                        // compareAndSet clears the refresh request atomically, so of several runs
                        // queued for one request only one goes on past this line.
                        if (!tracker.refreshPending.compareAndSet(true, false)) return
                        // This check comes after the flag was cleared, so when a transaction is
                        // already open the request is consumed without any read.
                        if ((tracker.database as WorkDatabase).openHelper.writableDatabase
                                .inTransaction()
                        ) {
                            return
                        }
                        val db = (tracker.database as WorkDatabase).openHelper.writableDatabase
                        // The read and the flag reset share one transaction.
                        // setTransactionSuccessful comes only after collectInvalidatedIds returns,
                        // so if it throws the reset is rolled back.
                        db.beginTransaction()
                        try {
                            val ids = collectInvalidatedIds()
                            db.setTransactionSuccessful()
                            ids
                        } finally {
                            db.endTransaction()
                        }
                    } catch (e: IllegalStateException) {
                        // Both caught exception types turn into an empty set, so a closed or
                        // failing database makes this run notify nobody instead of throwing.
                        Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                        emptySet()
                    } catch (exception: SQLiteException) {
                        Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", exception)
                        emptySet()
                    }
                } finally {
                    readLock.unlock()
                }
                // Observers are called after the read lock is released, under the observers
                // collection's lock, each with the same set of ids; an empty set notifies nobody.
                if (tablesToRefresh.isNotEmpty()) {
                    synchronized(tracker.observers) {
                        for (entry in tracker.observers) {
                            entry.value.onInvalidated(tablesToRefresh)
                        }
                    }
                }
            }
            11 -> { // drain the reference queue forever
                val loop = target as CleanupLoop
                // This never returns, so it needs a thread of its own. An interrupt is ignored
                // and the loop keeps waiting.
                while (true) {
                    try {
                        // remove() blocks until a reference is queued. Each one is cast to
                        // CleanupRef and passed to clean; any exception other than
                        // InterruptedException ends the loop and run().
                        loop.clean((loop.referenceQueue as ReferenceQueue<*>).remove() as CleanupRef)
                    } catch (e: InterruptedException) {
                    }
                }
            }
            12 -> { // CountDownLatch.countDown()
                val latch = target as CountDownLatch
                latch.countDown()
            }
            13 -> {
                val gridView = target as androidx.leanback.widget.BaseGridView
                gridView.relayout()
            }
            14 -> { // focus the search bar
                val searchBar: SearchBar = (target as androidx.leanback.widget.SearchBarFocusRequest).bar
                // The flag is set first, then focus is requested on the text editor rather than on
                // the bar itself.
                searchBar.editorFocusRequested = true
                (searchBar.searchTextEditor as View).requestFocus()
            }
            15 -> {
                val g = target as RequestManagerLifecycleListener
                g.lifecycle.addListener(g)
            }
            16 -> { // update each DatePicker column's bounds and selection
                // Holds the column index of each field in the order day, month, year; a negative
                // index means the field has no column and is skipped.
                val unitDirty = IntArray(3)
                val datePicker = target as DatePicker
                unitDirty[0] = datePicker.colDayIndex
                unitDirty[1] = datePicker.colMonthIndex
                unitDirty[2] = datePicker.colYearIndex
                // Whether every field handled so far equals the minimum / maximum date.
                var futureDateOnly = true
                var pastDateOnly = true
                // Fields are handled from year down to day, so each column's bounds depend on
                // whether all larger fields already sit at the minimum or maximum date.
                var u = 2
                while (u >= 0) {
                    if (unitDirty[u] >= 0) {
                        val unit = DatePicker.DATE_FIELDS[u]
                        val columns = datePicker.columns
                        val range = if (columns == null) null else columns[unitDirty[u]]
                        var change = 0
                        // While all larger fields equal the minimum date's, this column starts at
                        // the minimum date's field; otherwise at the calendar's actual minimum.
                        // For example if the year and month match the minimum and its day is 15,
                        // the day column starts at 15; in any other month it starts at 1.
                        if (futureDateOnly) {
                            if (datePicker.minDate.get(unit) != range!!.min) {
                                range.min = datePicker.minDate.get(unit)
                                change = 1
                            }
                        } else {
                            if (datePicker.currentDate.getActualMinimum(unit) != range!!.min) {
                                range.min = datePicker.currentDate.getActualMinimum(unit)
                                change = 1
                            }
                        }
                        // The same rule sets the upper bound from the maximum date; otherwise it
                        // is the current date's actual maximum, such as 28, 29, 30 or 31 for days.
                        if (pastDateOnly) {
                            if (datePicker.maxDate.get(unit) != range.max) {
                                range.max = datePicker.maxDate.get(unit)
                                change = change or 1
                            }
                        } else {
                            if (datePicker.currentDate.getActualMaximum(unit) != range.max) {
                                range.max = datePicker.currentDate.getActualMaximum(unit)
                                change = change or 1
                            }
                        }
                        // The flags are narrowed only after this field's bounds are set, so they
                        // describe this field for the smaller fields handled next.
                        futureDateOnly =
                            futureDateOnly and (datePicker.currentDate.get(unit) == datePicker.minDate.get(unit))
                        pastDateOnly =
                            pastDateOnly and (datePicker.currentDate.get(unit) == datePicker.maxDate.get(unit))
                        // The column is pushed back to the picker only when a bound changed.
                        if (change != 0) {
                            datePicker.setColumn(unitDirty[u], range)
                        }
                        // The selected row is the field value minus the column's minimum: day 20
                        // in a column starting at 15 selects row 5. Without a column view only the
                        // stored current value is updated.
                        val scrolled = datePicker.currentDate.get(unit)
                        val set = datePicker.columns!![unitDirty[u]]
                        if (set.current != scrolled) {
                            set.current = scrolled
                            val hg = datePicker.columnViews!![unitDirty[u]] as VerticalGridView?
                            hg?.setSelectedPosition(scrolled - datePicker.columns!![unitDirty[u]].min)
                        }
                    }
                    u--
                }
            }
            17 -> { // take queued items and dispatch, batch or drop them
                val queue = target as DispatchWorker
                try {
                    // The loop runs until stopped or interrupted. An interrupt while blocked in
                    // poll, take or sleep lands in the catch below, which restores the interrupt
                    // flag and ends run().
                    while (!queue.stopped && !Thread.currentThread().isInterrupted) {
                        // In batching mode the queue is polled with a one-second timeout and the
                        // batch is ticked after every poll, item or not, so the batch advances
                        // even when nothing arrives; otherwise take blocks with no timeout.
                        val t: DispatchItem = if (queue.isBatching()) {
                            val polled = queue.pending.poll(1, TimeUnit.SECONDS)
                            queue.batch.tick(System.currentTimeMillis())
                            polled ?: continue
                        } else {
                            queue.pending.take()
                        }
                        // A ClearMarker drains everything still queued into the discarding
                        // consumer and counts the clear; the marker itself is never dispatched.
                        if (t is ClearMarker) {
                            queue.pending.drain(Discard.consumer)
                            queue.clearCount.incrementAndGet()
                            continue
                        }
                        // The pending flag is cleared before any batching or dispatch decision.
                        t.setPending(false)
                        if (queue.isBatching()) {
                            val timeoutTask = queue.batch
                            // compareAndSet from 1 to 2 lets an item join a batch at most once. An
                            // item with no holds or uses left, or one arriving at a full batch, is
                            // dropped here with neither discard() nor dispatch. An item that fails
                            // the compareAndSet goes through the age and attempt checks like any
                            // other.
                            if (t is BatchableItem && BatchableItem.stateField.compareAndSet(t, 1, 2)) {
                                val remaining = BatchableItem.holdCountField.get(t) +
                                        BatchableItem.useCountField.get(t)
                                if (remaining <= 0) {
                                    continue
                                }
                                if (timeoutTask.items.size == timeoutTask.capacity) {
                                    continue
                                }
                                timeoutTask.items.add(t)
                                continue
                            }
                        }

                        // The creation time in nanoseconds is turned into milliseconds and
                        // compared with now minus maxAgeMs: with maxAgeMs 60000, an item created
                        // 61 s ago is discarded and one created 59 s ago goes on.
                        val delayNanos = t.createdAtNanos()
                        val delayMillis = TimeUnit.NANOSECONDS.toMillis(delayNanos)
                        if (delayMillis <= System.currentTimeMillis() - DispatchWorker.maxAgeMs) {
                            t.discard()
                            continue
                        } else if (t.isExhausted(DispatchWorker.attemptLimit)) {
                            t.discard()
                        } else {
                            queue.dispatch(t)
                            // After each dispatch the thread sleeps 100 ms, which caps this worker
                            // at about ten dispatches a second.
                            Thread.sleep(100)
                        }
                    }
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                }
            }
            18 -> { // run the worker and complete its future
                val worker = target as Worker
                try {
                    // Any Throwable from doWork, errors included, completes the future
                    // exceptionally, so a waiter on resultFuture is released whether the work
                    // succeeds or fails.
                    val payload = worker.doWork()
                    worker.resultFuture.set(payload)
                } catch (t: Throwable) {
                    worker.resultFuture.setException(t)
                }
            }
            19 -> { // run queued tasks on this thread until none is left
                val workerQueue = target as QueueRunner
                var task: QueuedTask? = null
                // runCount is raised and the first task fetched under the runner's lock; every
                // call to awaitNextTask in this branch is made while holding that lock.
                synchronized(workerQueue) {
                    workerQueue.runCount++
                    task = workerQueue.awaitNextTask()
                }
                if (task == null) return

                val currentThread = Thread.currentThread()
                // The thread takes each task's name while it runs, and oldName is restored on each
                // exit from the loop below.
                val oldName = currentThread.name
                while (true) {
                    val job = task!!
                    try {
                        currentThread.name = job.name
                        val logger = workerQueue.logger
                        val queue = job.queue!!
                        // Whether FINE logging is on decides once per task whether the run is
                        // timed; startNs stays -1 otherwise.
                        val loggable = logger.isLoggable(Level.FINE)
                        var startNs = -1L
                        if (loggable) {
                            startNs = System.nanoTime()
                            TaskLogging.log(logger, job, queue, "starting")
                        }

                        // runOnce returns the delay handed to afterRun. A failure is logged with
                        // its duration and rethrown to the outer catch.
                        val delayNanos = try {
                            job.runOnce()
                        } catch (e: Throwable) {
                            if (loggable) {
                                TaskLogging.log(
                                    logger, job, queue,
                                    "failed a run in " + TaskLogging.formatDuration(System.nanoTime() - startNs)
                                )
                            }
                            throw e
                        }

                        if (loggable) {
                            TaskLogging.log(
                                logger, job, queue,
                                "finished run in " + TaskLogging.formatDuration(System.nanoTime() - startNs)
                            )
                        }
                        // afterRun with success and the fetch of the next task happen in one
                        // synchronized block, so the runner's state is updated and the next task
                        // claimed together.
                        synchronized(workerQueue) {
                            QueueRunner.afterRun(workerQueue, job, delayNanos, true)
                            task = workerQueue.awaitNextTask()
                        }
                    } catch (e: Throwable) {
                        // On failure afterRun gets -1 and false, the thread name is restored and
                        // run() returns. An InterruptedException is swallowed after re-setting the
                        // interrupt flag; any other Throwable is rethrown.
                        try {
                            synchronized(workerQueue) {
                                QueueRunner.afterRun(workerQueue, job, -1L, false)
                            }
                            if (e !is InterruptedException) {
                                throw e
                            }
                            Thread.currentThread().interrupt()
                        } finally {
                            currentThread.name = oldName
                        }
                        return
                    }
                    // No further task ends the loop; otherwise the next pass renames the thread
                    // for the new task.
                    if (task == null) {
                        currentThread.name = oldName
                        return
                    }
                }
            }
            20 -> { // compute and send the current video status
                val task = target as VideoStatusMonitorTask

                // A stopped task logs and returns before any status is read.
                if (task.taskStopped) {
                    ContentUiHelpers.logVerbose(
                        "VZBSDK_VideoStatusMonitorTask",
                        "Task is already stopped, skipping execution",
                    )
                    return
                }

                val videoStatus: VideoStatus? = task.videoStatus
                // Nothing is computed without both video info and a stored status.
                if (task.videoInfo == null || videoStatus == null) return

                var code: Int
                var totalTime: Int
                var currentTime: Int

                var adVideoStatus: AdVideoStatus? = null
                var returnedVideoStatus: VideoStatus? = null

                // lastPlaying selects the ad branch. A copy of the stored status with code 4 is
                // what gets filtered and sent, while an ad status with code 2 and the ad's
                // position and duration goes along only if the player still reports an ad.
                if (task.lastPlaying) {
                    // While an ad runs, the last known video status is reported with code 4.
                    val adCopy = VideoStatus(videoStatus)
                    adCopy.code = 4

                    val playerAdapter: PlayerAdapter = task.playerAdapter
                    val playbackInfo: PlaybackInfo = (playerAdapter.controls as PlayerControls).playback

                    if (playbackInfo.adPlaying) {
                        adVideoStatus = AdVideoStatus()
                        adVideoStatus.code = 2
                        adVideoStatus.rawTotalTime = playbackInfo.adDuration
                        // The raw ad times are kept, and the int fields hold them converted with
                        // toInt.
                        adVideoStatus.totalTime = adVideoStatus.rawTotalTime.toInt()
                        adVideoStatus.rawCurrentTime = playbackInfo.adPosition
                        adVideoStatus.currentTime = adVideoStatus.rawCurrentTime.toInt()
                    } else {
                        // When no ad is playing any more, the extension's monitor task is marked
                        // as out of the ad, so a later run can take the regular branch.
                        val extension = playerAdapter.eventListener as VideoStatusMonitorExtension?
                        if (extension != null) {
                            ContentUiHelpers.logVerbose(
                                "VZBSDK_VideoStatusMonitorExtension",
                                "onAdCompleted",
                            )
                            val monitorTask = extension.monitorTask
                            if (monitorTask != null) {
                                monitorTask.lastPlaying = false
                            }
                        }
                    }

                    if (adVideoStatus != null) {
                        ContentUiHelpers.logVerbose(
                            "VZBSDK_VideoStatusMonitorTask",
                            "[AD STATUS] $adVideoStatus",
                        )
                    }
                    returnedVideoStatus = adCopy
                } else if (task.enabled) {
                    if (!task.isPlaying()) {
                        // When the task reports it is not playing, a default VideoStatus is
                        // reported.
                        returnedVideoStatus = VideoStatus()
                    } else {
                        val playerAdapter: PlayerAdapter = task.playerAdapter
                        val playbackInfo: PlaybackInfo = (playerAdapter.controls as PlayerControls).playback

                        val videoStatus2 = VideoStatus()
                        if (playbackInfo.adPlaying) {
                            // adStarted being true here means no ad has been reported yet: the
                            // first run that sees an ad fires onAdStart once and clears it, and
                            // the regular-playback branch below sets it back and fires
                            // onAdCompleted once.
                            if (playerAdapter.adStarted) {
                                val extension = playerAdapter.eventListener as VideoStatusMonitorExtension?
                                if (extension != null) {
                                    ContentUiHelpers.logVerbose(
                                        "VZBSDK_VideoStatusMonitorExtension",
                                        "onAdStart",
                                    )
                                    val monitorTask = extension.monitorTask
                                    if (monitorTask != null) {
                                        monitorTask.lastPlaying = true
                                    }
                                }
                                playerAdapter.adStarted = false
                            }

                            // During an ad the status carries code 4 with both times -1.
                            videoStatus2.code = 4
                            videoStatus2.currentTime = -1
                            videoStatus2.totalTime = -1
                        } else {
                            if (!playerAdapter.adStarted) {
                                val extension = playerAdapter.eventListener as VideoStatusMonitorExtension?
                                if (extension != null) {
                                    ContentUiHelpers.logVerbose(
                                        "VZBSDK_VideoStatusMonitorExtension",
                                        "onAdCompleted",
                                    )
                                    val monitorTask = extension.monitorTask
                                    if (monitorTask != null) {
                                        monitorTask.lastPlaying = false
                                    }
                                }
                                playerAdapter.adStarted = true
                            }

                            val playerController = playerAdapter.controls as PlayerControls
                            val ended = playerController.ended
                            val buffering = playerController.buffering
                            val seeking = playerController.seeking
                            // The code is chosen in this order: buffering 6, ended stays 2,
                            // seeking 9, playing 5, else 1. For example a player that is buffering
                            // while seeking reports 6.
                            code = 2

                            if (buffering) {
                                code = 6
                            } else if (ended) {
                                playerAdapter.adStarted = true
                            } else {
                                code = if (seeking) 9 else if (playerController.playing) 5 else 1
                            }

                            videoStatus2.code = code

                            // Position and duration are multiplied by 1000 and truncated, so
                            // 12.3456 becomes 12345; the raw and int fields get the same value.
                            currentTime = (playbackInfo.position * 1000.0).toInt()
                            videoStatus2.currentTime = currentTime
                            videoStatus2.rawCurrentTime = currentTime

                            totalTime = (playbackInfo.duration * 1000.0).toInt()
                            videoStatus2.totalTime = totalTime
                            videoStatus2.rawTotalTime = totalTime
                        }

                        videoStatus2.source = task.videoInfo.source
                        returnedVideoStatus = videoStatus2
                    }
                }

                // returnedVideoStatus is null only when lastPlaying and enabled are both false,
                // since each of the two branches above sets it.
                if (returnedVideoStatus == null) {
                    ContentUiHelpers.logError(
                        "VZBSDK_VideoStatusMonitorTask",
                        "UPDATED video status is null",
                    )
                    return
                }

                ContentUiHelpers.logVerbose(
                    "VZBSDK_VideoStatusMonitorTask",
                    "[VIDEO STATUS - BEFORE] $returnedVideoStatus",
                )

                val accepted = task.filterStatus(returnedVideoStatus)

                // filterStatus hands back the argument itself when it drops the status (a repeat or
                // a disallowed one), and then nothing is sent.
                val updatedVideoStatus: VideoStatus? = accepted.takeIf { it !== returnedVideoStatus }
                if (updatedVideoStatus == null) {
                    ContentUiHelpers.logVerbose(
                        "VZBSDK_VideoStatusMonitorTask",
                        "[VIDEO STATUS - AFTER] NULL",
                    )
                    return
                }
                val updatedCopy = VideoStatus(updatedVideoStatus)
                ContentUiHelpers.logVerbose(
                    "VZBSDK_VideoStatusMonitorTask",
                    "[VIDEO STATUS - AFTER] $updatedCopy",
                )

                // Code 10 is never sent. Code 11 is not sent either, and it also makes the owner
                // reset its player adapter before returning.
                if (updatedCopy.code == 10) {
                    ContentUiHelpers.logInfo(
                        "VZBSDK_VideoStatusMonitorTask",
                        "[VIDEO STATUS - VOID] Not sending video status unknown",
                    )
                    return
                } else if (updatedCopy.code == 11) {
                    val client: VideoStatusMonitorExtension? = task.owner
                    if (client != null) {
                        client.resetPlayerAdapter(true)
                    }
                    ContentUiHelpers.logInfo(
                        "VZBSDK_VideoStatusMonitorTask",
                        "[VIDEO STATUS - VOID] Not sending video status zombied",
                    )
                    return
                }

                // The video info's text tracks travel with the status, and the update is sent only
                // when the task has an owner.
                val payload = StatusPayload(2)
                payload.items = ArrayList()
                payload.items = task.videoInfo.textTracks

                val client: VideoStatusMonitorExtension? = task.owner
                if (client != null) {
                    client.sendStatusUpdate(updatedCopy, adVideoStatus, payload)
                }
            }
            21 -> { // rebuild the panel menu while its update dispatch is suspended
                val handler = target as PanelMenuHost
                val menuState = handler.callback
                // Item-change dispatch is paused only when the menu is a MenuBuilder; the finally
                // block resumes it even if a callback throws.
                val menu: Menu = handler.obtainMenu()
                val dispatchingMenu: MenuBuilder? = if (menu is MenuBuilder) menu else null
                if (dispatchingMenu != null) {
                    dispatchingMenu.stopDispatchingItemsChanged()
                }
                try {
                    menu.clear()
                    // If either callback returns false the menu is cleared again, so no half-built
                    // menu stays. onPreparePanel runs only when onCreatePanelMenu returned true.
                    if (!menuState.onCreatePanelMenu(0, menu) ||
                        !menuState.onPreparePanel(0, null, menu)
                    ) {
                        menu.clear()
                    }
                } finally {
                    if (dispatchingMenu != null) {
                        dispatchingMenu.startDispatchingItemsChanged()
                    }
                }
            }
            22 -> { // start the connection unless a backoff is still running
                val holder = target as StreamConnection
                val shouldAdd: Boolean
                // canConnect is checked and the connecting flag set under the holder's lock; a
                // false result returns with no side effects.
                synchronized(holder) {
                    shouldAdd = holder.canConnect()
                    if (shouldAdd) {
                        synchronized(holder) { holder.connecting = true }
                    }
                }
                if (!shouldAdd) {
                    return
                }

                val schedule: BackoffState = holder.metadata.backoffState()
                // While the clock is before the backoff end time the attempt goes to retryLater;
                // connecting has been set in either case.
                if (Date(holder.clock.currentTimeMillis()).before(schedule.endTime)) {
                    holder.retryLater()
                } else {
                    val toSync = arrayOfNulls<Task<*>>(1)
                    // The id and token requests start together. The continuation runs on the
                    // holder's executor once both have finished, succeeded or failed, and the
                    // final callback runs after the continuation's task finishes.
                    val checks = arrayOfNulls<Task<*>>(2)
                    val installations = holder.installations as InstallationSource
                    val downloadCheck = installations.requestId().also { checks[0] = it }
                    val confirmCheck = installations.requestToken().also { checks[1] = it }
                    val allChecks = Tasks.whenAllComplete(*checks)
                    val tokenChanged = allChecks.continueWithTask(
                        holder.executor,
                        TaskContinuation(holder, downloadCheck, confirmCheck, 9)
                    )
                    toSync[0] = tokenChanged
                    Tasks.whenAllComplete(*toSync)
                        .continueWith(holder.executor, TaskCallback(19, holder, tokenChanged))
                }
            }
            23 -> { // re-attach the callback of a command that is still alive
                val weakRef = target as WeakReference<*>
                // A command already collected ends the run. Otherwise its callback is re-attached
                // under the command's lock, with null when the callback reference is missing or
                // cleared.
                val cmd = weakRef.get() as Command?
                if (cmd == null) return
                synchronized(cmd) {
                    val callbackRef = cmd.callbackRef
                    Command.attachCallback(cmd, if (callbackRef != null) callbackRef.get() as Callback? else null)
                }
            }
            24 -> { // clear the pending update and refresh the drawable state
                val view = target as PressableView
                // The pending update is cleared before the refresh, so the refresh sees none
                // pending.
                view.pendingUpdate = null
                view.drawableStateChanged()
            }
            25 -> { // SearchAutoComplete.showSoftInput()
                val ac = target as SearchView.SearchAutoComplete
                // The soft input is shown only while a request is pending, and the request is
                // cleared afterwards, so a repeat run does nothing.
                if (ac.hasPendingShowSoftInputRequest) {
                    val view: View = ac
                    val imm = view.context.getSystemService("input_method") as InputMethodManager
                    imm.showSoftInput(ac, 0)
                    ac.hasPendingShowSoftInputRequest = false
                }
            }
            26 -> {
                val toolbar = target as Toolbar
                toolbar.showOverflowMenu()
            }
            else -> { // refresh the stored advertising id
                SdkCore.getInstance()
                // The status is always stored. The advertising id is read and stored upper-cased
                // only when the status is not UNKNOWN, so an unknown status keeps the previous
                // idfa.
                val id: String = InputField.lookup(InputField.registry, "android").status()
                val handler = target as IdentityState
                handler.status = id
                if (id != "UNKNOWN") {
                    SdkCore.getInstance()
                    handler.idfa = InputField.lookup(InputField.registry, "android").advertisingId()
                        .uppercase(Locale.getDefault())
                    ContentUiHelpers.logVerbose("c", "Updated idfa: ${handler.idfa}")
                }
            }
        }
    }
}
