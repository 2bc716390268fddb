/*
 * Runs TaskDispatcher over real targets, grouped by the kinds they exercise.
 * TaskDispatcher(target, kind).run() takes any object and an integer kind. Each test builds the
 * object a kind expects and runs it once or twice. It then checks the side effect on that object,
 * the main looper, an analytics sink or a local test server. Robolectric supplies the Android
 * objects and their shadows, and idle() advances the main looper so posted work runs. Kinds that
 * block or loop are run on threads of their own.
 */
package app.tasks

import android.animation.ValueAnimator
import android.app.Activity
import android.media.*
import android.os.Looper
import android.os.SystemClock
import android.view.*
import android.webkit.WebView
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.*
import androidx.leanback.widget.*
import androidx.leanback.widget.picker.DatePicker
import androidx.test.core.app.ApplicationProvider
import androidx.work.*
import androidx.work.impl.utils.futures.*
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.impl.WorkDatabase
import app.actionbar.PanelMenuHost
import app.analytics.*
import app.audio.ChimePlayer
import app.concurrent.*
import app.config.realtime.StreamConnection
import app.core.CoreService
import app.db.invalidation.InvalidationTracker
import app.device.network.*
import app.dispatch.*
import app.image.RequestManagerLifecycleListener
import app.installations.InstallationSource
import app.logging.LoggerHolder
import app.scroll.*
import app.support.*
import app.support.refs.CleanupRef
import app.timesync.*
import app.timesync.client.TimeClient
import app.ui.drag.DragView
import app.ui.panel.PanelAnimator
import app.web.WebViewAction
import app.widget.PressableView
import com.bumptech.glide.Glide
import com.bumptech.glide.manager.*
import com.google.android.gms.common.util.DefaultClock
import com.google.android.gms.tasks.Tasks
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.analytics.RecordingAnalyticsSink
import stub.sync.SyncServicesServer
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.*
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class TaskDispatcherTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Runs on the calling thread, so tests with a blocking kind wrap this call in their own
     * thread.
     */
    private fun run(target: Any?, kind: Int) = TaskDispatcher(target, kind).run()
    /**
     * Advances the paused main looper by ms, running everything posted up to then.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun timeSyncRejectsASlowHostAndKeepsTheNextAnswer() {
        val asked = ArrayList<String>()
        // Host "slow" takes 500 ms to answer and reports offset 111; every other host reports 250.
        val client = TimeClient { host, _ ->
            asked.add(host)
            if (host == "slow") SystemClock.sleep(500)
            TimeResponse(System.currentTimeMillis(), if (host == "slow") 111 else 250, SystemClock.elapsedRealtime())
        }
        val service = TimeSyncService(listOf("slow", "good", "late"), client, ResponseStore(), LoggerHolder(), 1_000, 100)
        run(service, 2)
        // The 500 ms answer from slow is not kept and good's is, while late is never asked, so the
        // round ends on the first answer taken.
        assertEquals(listOf("slow", "good"), asked)
        assertEquals(250L, service.responseStore.last!!.offset)
        assertEquals(SyncState.IDLE, service.state.get())
    }

    @Test
    fun simpleKindsCallTheirTarget() {
        var started = 0
        val service = CoreService { started++ }
        run(service, 0)
        // Running kind 0 twice starts the service once.
        run(service, 0)
        var performed = false
        run({ performed = true }, 1)
        val web = WebView(context)
        // Kind 6 loads the action's URL into the WebView, as the shadow's last loaded URL shows.
        run(WebViewAction(web, "http://127.0.0.1/help"), 6)
        val tones = ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80)
        run(ChimePlayer(tones), 7)
        val latch = CountDownLatch(1)
        run(latch, 12)
        val grid = BaseGridView(context)
        // The grid is laid out first, so a layout request seen afterwards can only come from kind
        // 13.
        grid.layout(0, 0, 10, 10)
        run(grid, 13)
        val pressable = PressableView(context).apply { pendingUpdate = "pressed" }
        // Kind 24 consumes the pending update, leaving null.
        run(pressable, 24)
        assertEquals(1, started)
        assertTrue(performed && latch.count == 0L && grid.isLayoutRequested)
        assertEquals("http://127.0.0.1/help", shadowOf(web).lastLoadedUrl)
        assertEquals(1, org.robolectric.shadows.ShadowToneGenerator.getPlayedTones().size)
        assertNull(pressable.pendingUpdate)
    }

    @Test
    fun sessionEndTracksItsRoundedLengthOnce() {
        val sink = RecordingAnalyticsSink()
        val config = AnalyticsConfig(1_000, 3_600_000, true)
        val tracker = SessionTracker(AnalyticsClient(sink, config), config)
        tracker.foreground = true
        tracker.paused = true
        // The session began 12,345 ms ago, and kind 3 reports it as 12.3 seconds, to one decimal
        // place.
        SessionTracker.sessionStartTime = System.currentTimeMillis() - 12_345
        run(tracker, 3)
        // The second run adds no event, and the total of app sessions stays at 1.
        run(tracker, 3)
        assertEquals("\$ae_session" to 12.3, sink.events.single().let { it.first to it.second["\$ae_session_length"] })
        assertEquals(1.0, tracker.client.people.totals["\$ae_total_app_sessions"])
    }

    @Test
    fun viewKindsScrollReplayFadeFocusAndShowTheKeyboard() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A hundred rows give the list room to scroll.
        val list = ListView(activity).apply { adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, List(100) { "row $it" }) }
        activity.setContentView(list)
        idle()
        // Kind 4 drives the scroll from the animator; 100 ms of looper time later, the first
        // visible row is no longer row 0.
        val scroller = AutoScroller(list, MaterialAnimator(1, 500).apply { deltaY = 20f }).apply { animating = true; needsReset = true }
        run(scroller, 4)
        idle(100)
        assertTrue(list.firstVisiblePosition > 0)

        val touches = ArrayList<Int>()
        val drag = DragView(context).apply { setOnTouchListener { _, e -> touches.add(e.action); true } }
        // Kind 5 replays lastEvent: a DOWN reaches the listener as MOVE and an UP adds nothing, so
        // only one MOVE is seen.
        drag.lastEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0)
        run(drag, 5)
        drag.lastEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5f, 5f, 0)
        run(drag, 5)
        assertEquals(listOf(MotionEvent.ACTION_MOVE), touches)

        // A 1-to-1 animator keeps the value fixed; kind 8 moves state from 2 to 3 and starts the
        // animator with a 500 ms duration.
        val panel = PanelAnimator(ValueAnimator.ofFloat(1f, 1f)).apply { state = 2 }
        run(panel, 8)
        assertTrue(panel.state == 3 && panel.animator.isStarted && panel.animator.duration == 500L)

        // The bar is set as content so its editor is attached when kind 14 focuses it.
        val bar = SearchBar(activity).also { activity.setContentView(it) }
        run(SearchBarFocusRequest(bar), 14)
        assertTrue(bar.editorFocusRequested && bar.searchTextEditor.isFocused)

        val field = SearchView.SearchAutoComplete(activity).apply { hasPendingShowSoftInputRequest = true }
        // Kind 25 consumes the pending request to show the soft keyboard.
        run(field, 25)
        assertFalse(field.hasPendingShowSoftInputRequest)
    }

    @Test
    fun datePickerColumnsFollowTheAllowedRange() {
        val picker = DatePicker(context)
        picker.minDate.set(2024, Calendar.JANUARY, 1)
        picker.maxDate.set(2024, Calendar.DECEMBER, 31)
        picker.currentDate.set(2024, Calendar.FEBRUARY, 10)
        // The year set here is a leap year, so the current month's day column runs 1 to 29 and day
        // 10 sits at zero-based index 9. The year column is fixed because min and max share a
        // year, and months span 0 to 11.
        run(picker, 16)
        val (day, month, year) = picker.columns!!
        assertEquals(listOf(2024, 2024, 0, 11, 1, 29), listOf(year.min, year.max, month.min, month.max, day.min, day.max))
        assertEquals(9, (picker.columnViews!![0] as VerticalGridView).selectedPosition)
    }

    @Test
    fun invalidatedTablesAreReadClearedAndReported() {
        val db = WorkDatabase.create(context, Executors.newSingleThreadExecutor(), androidx.work.SystemClock(), true)
        val tracker = InvalidationTracker(db)
        // Opening the database creates its tables, so ensureInitialized can succeed.
        db.openHelper.writableDatabase
        assertTrue(tracker.ensureInitialized())
        // Of the three logged tables, ids 1 and 3 carry a 1 in the second column, and those are
        // the ids reported.
        db.openHelper.writableDatabase.execSQL("INSERT OR REPLACE INTO room_table_modification_log VALUES (1, 1), (2, 0), (3, 1)")
        val reported = ArrayList<Set<Int>>()
        tracker.observers["work"] = app.db.invalidation.TableObserver { reported.add(it) }
        // With refreshPending set, the first kind 10 run reports; the second run reports nothing,
        // and afterwards no ids remain marked.
        tracker.refreshPending.set(true)
        run(tracker, 10)
        run(tracker, 10)
        assertEquals(listOf(setOf(1, 3)), reported)
        assertTrue(TaskDispatcher(tracker, 10).collectInvalidatedIds().isEmpty())
    }

    @Test
    fun queuesAndWorkersRunTheirItems() {
        val loop = CleanupLoop { assertEquals("texture", it) }
        // kind 11 never returns: it waits on a daemon thread of its own, and an interrupt leaves it waiting
        val cleaner = Thread { run(loop, 11) }.apply { isDaemon = true; start(); interrupt() }
        // Polls for up to 2 s (400 × 5 ms) until the cleaner is parked waiting.
        repeat(400) { if (cleaner.state != Thread.State.WAITING) Thread.sleep(5) }
        // Over about 40 ms the interrupt flag stays clear, so the interrupt was taken and the
        // thread went back to waiting.
        assertFalse((1..20).any { Thread.sleep(2); cleaner.isInterrupted })
        val ref = CleanupRef(Any(), "texture", loop.referenceQueue)
        ref.enqueue()
        // Once the loop takes the enqueued ref, it passes "texture" to the callback and resource
        // becomes null.
        while (ref.resource != null) Thread.sleep(5)

        val sent = ArrayList<List<DispatchItem>>()
        val worker = DispatchWorker({ sent.add(it) }, 0, 0)
        val first = DispatchItem()
        val behindClear = DispatchItem()
        worker.pending.addAll(listOf(first, ClearMarker(), behindClear))
        val dispatcher = Thread { run(worker, 17) }.apply { start() }
        // Waits for kind 17 to reach the marker before stopping the worker.
        while (worker.clearCount.get() == 0) Thread.sleep(5)
        worker.stopped = true
        dispatcher.interrupt()
        dispatcher.join(2_000)
        // Only the item before the marker is sent, in a batch of its own, and the one after it is
        // discarded; stopping plus an interrupt ends the thread within 2 s.
        assertEquals(listOf(listOf(first)), sent)
        assertTrue(behindClear.discarded && !dispatcher.isAlive)

        val names = ArrayList<String>()
        var runs = 0
        val runner = QueueRunner()
        // The task returns 0 on its first run and -1 on its second, and it runs exactly twice.
        runner.schedule(QueuedTask("refresh", "sync") { names.add(Thread.currentThread().name); if (++runs == 1) 0L else -1L }, 0)
        val before = Thread.currentThread().name
        run(runner, 19)
        // During each run the thread carries the task's name, and the old name is back afterwards.
        assertEquals(listOf("refresh", "refresh"), names)
        assertEquals(before, Thread.currentThread().name)

        val pool = Executors.newSingleThreadExecutor()
        // The parameters are built by hand around a single-thread pool, with progress and
        // foreground updaters that return futures never completed.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, pool,
            EmptyCoroutineContext, WorkManagerTaskExecutor(pool), DelegatingWorkerFactory(),
            { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() })
        val job = object : Worker(context, params) {
            override fun doWork(): Result = Result.success(Data.Builder().putInt("rows", 3).build())
        }
        // Kind 18 runs doWork and completes resultFuture with its output of 3 rows.
        run(job, 18)
        assertEquals(3, (job.resultFuture.get() as ListenableWorker.Result.Success).outputData.getInt("rows", 0))
    }

    @Test
    fun lifecycleMenuStreamAndCommandTimeout() {
        val listeners = ArrayList<LifecycleListener>()
        val lifecycle = object : Lifecycle {
            override fun addListener(l: LifecycleListener) { listeners.add(l) }
            override fun removeListener(l: LifecycleListener) { listeners.remove(l) }
        }
        val requests = Glide.with(context)
        // Kind 15 registers the listener on the lifecycle, and a stop then pauses Glide's
        // requests.
        run(RequestManagerLifecycleListener(lifecycle, requests), 15)
        listeners.forEach { it.onStop() }
        assertTrue(requests.isPaused)

        var prepared = true
        // The proxy adds one "Live" item when the panel menu is created and answers onPreparePanel
        // from prepared; for every other method it returns false or null.
        val callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Window.Callback::class.java)) { _, method, args ->
            when (method.name) {
                "onCreatePanelMenu" -> { (args[1] as Menu).add("Live"); true }
                "onPreparePanel" -> prepared
                else -> if (method.returnType == Boolean::class.javaPrimitiveType) false else null
            }
        } as Window.Callback
        val menu = MenuBuilder(context)
        run(PanelMenuHost(callback, menu), 21)
        assertEquals(1, menu.size())
        prepared = false
        // With prepared false, kind 21 leaves the menu empty.
        run(PanelMenuHost(callback, menu), 21)
        assertEquals(0, menu.size())

        SyncServicesServer().use { server ->
            val installations = object : InstallationSource { override fun requestId() = Tasks.forResult("id"); override fun requestToken() = Tasks.forResult("token") }
            val stream = StreamConnection("${server.origin}/realtime", installations,
                Executors.newSingleThreadScheduledExecutor(), DefaultClock.getInstance())
            // Kind 22 opens the realtime stream to the test server using a real scheduled executor
            // and clock.
            run(stream, 22)
            val deadline = System.currentTimeMillis() + 20_000
            // Waits up to 20 s for the stream, idling the looper on each pass so work posted to
            // main can run.
            while (stream.stream == null && System.currentTimeMillis() < deadline) Thread.sleep(10).also { idle() }
            // A live stream answers 200, is no longer connecting and refuses a second connect.
            assertTrue(stream.stream!!.responseCode == 200 && !stream.connecting && !stream.canConnect())
        }

        var error: CommandError? = null
        val outcome = object : Callback {
            override fun onSuccess(result: Any?) {}
            override fun onFailure(e: CommandError) { error = e }
        }
        // perform never reports back, so only the 50 ms timeout can end the command.
        val silent = object : Command("silent", 1, null, 50) { override fun perform(callback: Callback) {} }
        silent.execute(outcome, true)
        idle(50)
        // After 50 ms of looper time, the callback fails with EXCEEDED_TIMEOUT and the command's
        // state becomes 3.
        assertEquals("EXCEEDED_TIMEOUT", error!!.code)
        assertEquals(3, silent.state)
    }
}
