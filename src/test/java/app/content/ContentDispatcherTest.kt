/*
 * Exercises the ContentDispatcher constructors, each of which wraps a different collaborator. A
 * BackendServer serves next-content lookup and TvApiHolder serves watch reports. Loader and
 * Service fetch chat messages and shared files, and an Int builds the form that keeps window
 * listeners per activity. Other forms take renderer arrays and spring parameters, and getInstance
 * reaches a shared executor. The backend's zones, programs and channels are mutable, and the first
 * test edits them in place to steer each branch.
 */
package app.content

import android.app.Activity
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.compose.animation.core.FloatSpringSpec
import androidx.media3.common.util.Clock
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.test.core.app.ApplicationProvider
import app.api.model.Channel
import app.callback.TaskCallback
import app.chat.ChatIdentityStore
import app.chat.ChatMessageParser
import app.chat.DataRepository
import app.chat.Loader
import app.chat.Service
import app.chat.TvApiHolder
import app.model.WatchAction
import app.model.WatchRequest
import app.motion.MotionVector
import app.outcome.ChannelContent
import app.outcome.ContentFailure
import app.outcome.NextContent
import app.listener.WindowListener
import app.window.CallbackWrapper
import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.lang.reflect.Proxy
import java.util.WeakHashMap
import kotlinx.coroutines.runBlocking
import model.ChatMessage
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stub.api.BackendServer
import stub.pubnub.PubNubServer

@RunWith(RobolectricTestRunner::class)
class ContentDispatcherTest {
    private val backend = BackendServer()
    private val api = ContentDispatcher(backend)

    private fun next(id: String) = runBlocking { api.getNextMilbContent(app.model.MatchContent(id, "")) }

    @Test
    fun nextContentIsTheLowestSortKeyWithAPublishDateThenAPlayableChannelElseAFailure() {
        // Page 1 of milb_zone is the live list the dispatcher reads, so edits to it change its
        // answer.
        val page = backend.zones.getValue("milb_zone").getValue(1)
        // game-4 has a publish date but no sort key and is never chosen. The id asked for is
        // skipped, so game-1_a and game-3 each lead to the other.
        page += backend.programs.getValue("game-1_a").copy(id = "game-4", publishDate = "2026-05-03", sortKey = null)
        assertEquals("game-3", ((next("game-1_a") as NextContent).content).id)
        assertEquals("game-1_a", ((next("game-3") as NextContent).content).id)
        // With only game-2 left and x not in the page, no program qualifies, and the answer falls
        // back to a playable channel, ch-2.
        page.removeAll { it.id != "game-2" }
        val channel = (next("x") as ChannelContent).content
        assertEquals(listOf("ch-2", true, "linear", "crowd-live"), listOf(channel.id, channel.isLive, channel.contentType, channel.crowdChatId))
        // Putting a Channel with its last two fields null at index 1 leaves no playable channel.
        backend.channels[1] = Channel("ch-2", "MiLB Live", null, null)
        assertEquals(ContentFailure("No playable channels found"), next("x"))
        // Errors come back as ContentFailure values carrying the server's message, not as
        // exceptions.
        backend.zones.clear()
        assertEquals(ContentFailure("404 Not Found: zone milb_zone page 1"), next("x"))
        // When built over a DataRepository, the next-content call fails with a message naming
        // ApiService.
        val wrongKind = runBlocking { ContentDispatcher(DataRepository(backend)).getNextMilbContent(channel) }
        assertTrue((wrongKind as ContentFailure).message.contains("ApiService"))
    }

    @Test
    fun aWatchUpdateIsSentAsOneProgramWatchUpdateAction() {
        runBlocking { ContentDispatcher(TvApiHolder(backend)).reportProgramWatchUpdate("game-1_a", 90) }
        assertEquals(listOf(WatchRequest(listOf(WatchAction("PROGRAM_WATCH_UPDATE", "game-1_a", 90)))), backend.watchReports)
    }

    @Test
    fun contentForAKeyComesFromTheLoaderAndABitmapFromTheService() = PubNubServer(pollMillis = 1_000).use { pubNubServer -> runBlocking {
        val store = ChatIdentityStore(ApplicationProvider.getApplicationContext())
        store.preferences.edit().clear().putString("subscribe_key", "sub").putString("publish_key", "pub")
            .putString("origin", pubNubServer.origin).putBoolean("secure", false).commit()
        val parser = ChatMessageParser(store)
        val pubNub = parser.createPubNub(parser.loadConfig().getOrThrow())
        // This is published on crowd-2 while the Loader is built for crowd-1, because the key
        // given to fetchContent is the channel that gets read.
        pubNub.publish("crowd-2", "hello", com.google.gson.JsonObject().apply { addProperty("type", "COMMENT") }).sync()
        // A 6 by 4 PNG is used so the decoded Bitmap's size shows the file came back intact.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        pubNubServer.shareFile("crowd-1", "badge.png", png.toByteArray())

        @Suppress("UNCHECKED_CAST")
        val messages = ContentDispatcher(Loader(parser, pubNub, "crowd-1", "me")).fetchContent("crowd-2").getOrThrow() as List<ChatMessage>
        assertEquals(listOf("hello"), messages.map { it.text })
        val service = ContentDispatcher(Service(parser, pubNub, "crowd-1"))
        val bitmap = service.fetchContent("badge.png").getOrThrow() as Bitmap
        assertEquals(6 to 4, bitmap.width to bitmap.height)
        assertTrue(service.fetchContent("missing.png").exceptionOrNull() is NoSuchElementException)
        pubNub.forceDestroy()
    } }

    /** Adds [listener] to [activity]'s window: the first listener puts a [CallbackWrapper] in front of the window's callback. */
    private fun ContentDispatcher.addActivityListener(activity: Activity, listener: WindowListener) {
        // getOrPut installs one CallbackWrapper per activity, around whatever callback the window
        // has, and only on the first add. Later listeners join the same wrapper. The WeakHashMap
        // keys do not keep an activity alive.
        @Suppress("UNCHECKED_CAST")
        (delegate as WeakHashMap<Activity, CallbackWrapper>).getOrPut(activity) {
            CallbackWrapper(activity.window.callback).also { activity.window.callback = it }
        }.listeners.items.add(listener)
    }

    @Test
    fun windowListenersComeAndGoAndTheLastOneRestoresTheWindowsCallback() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val original = activity.window.callback
        val dispatcher = ContentDispatcher(0)
        val seen = mutableListOf<String>()
        val first = app.listener.WindowListener { seen += "first" }
        val second = app.listener.WindowListener { seen += "second" }
        dispatcher.addActivityListener(activity, first)
        dispatcher.addActivityListener(activity, second)
        activity.window.callback.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        assertEquals(listOf("first", "second"), seen)
        dispatcher.removeActivityListener(activity, first)
        assertTrue(activity.window.callback is CallbackWrapper)
        dispatcher.removeActivityListener(activity, second)
        // Removing the last listener puts back the callback the window had before the wrapper.
        assertSame(original, activity.window.callback)
        dispatcher.addActivityListener(activity, first)
        val other = CallbackWrapper(original)
        // Another wrapper replaces ours here. Removing the listener then leaves that newer
        // callback in place instead of overwriting it.
        activity.window.callback = other
        dispatcher.removeActivityListener(activity, first)
        assertSame(other, activity.window.callback)
    }

    @Test
    fun eachRendererIsInitialisedWithItsIndex() {
        val calls = mutableListOf<List<Any?>>()
        // A proxy Renderer that records the arguments of each init call and returns null from
        // every method.
        val renderer = { Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Renderer::class.java)) { _, method, args ->
            if (method.name == "init") calls += args.toList(); null
        } as Renderer }
        ContentDispatcher(arrayOf(renderer(), renderer()))
        // Renderer i gets index i, an unset PlayerId and the default Clock, in array order.
        assertEquals(listOf(listOf(0, PlayerId.UNSET, Clock.DEFAULT), listOf(1, PlayerId.UNSET, Clock.DEFAULT)), calls)
    }

    @Test
    fun springSpecsRunEachDimensionOnItsOwnSpringOrOneSharedSpring() {
        val from = MotionVector(0f, 10f)
        val to = MotionVector(100f, 10.5f)
        val velocity = MotionVector(0f, 0f) // springs below: per dimension, then one shared
        val springs = listOf(FloatSpringSpec(0.5f, 200f, 0.01f), FloatSpringSpec(0.5f, 200f, 1f))
        // Thresholds 0.01 and 1 give each dimension its own FloatSpringSpec with the shared
        // damping and stiffness. The duration is the longer of the two, and values and velocities
        // are taken dimension by dimension.
        val perDimension = ContentDispatcher(0.5f, 200f, MotionVector(0.01f, 1f))
        assertEquals(springs.indices.maxOf { springs[it].getDurationNanos(from[it], to[it], velocity[it]) }, perDimension.durationNanos(from, to, velocity))
        val at = 50_000_000L
        assertEquals(MotionVector(*FloatArray(2) { springs[it].getValueFromNanos(at, from[it], to[it], velocity[it]) }), perDimension.valueAt(at, from, to, velocity))
        assertEquals(MotionVector(*FloatArray(2) { springs[it].getVelocityFromNanos(at, from[it], to[it], velocity[it]) }), perDimension.velocityAt(at, from, to, velocity))
        assertEquals(MotionVector(0f, 0f), perDimension.endVelocity(from, to, velocity))
        assertEquals(false, perDimension.isInfinite())
        // A null threshold vector uses one spring, with the default threshold, for every
        // dimension.
        val uniform = ContentDispatcher(0.5f, 200f, null)
        val shared = FloatSpringSpec(0.5f, 200f)
        assertEquals(maxOf(shared.getDurationNanos(0f, 100f, 0f), shared.getDurationNanos(10f, 10.5f, 0f)), uniform.durationNanos(from, to, velocity))
        // With the vector given first, indexing returns the spring of one dimension.
        val dimensions = ContentDispatcher(MotionVector(0.01f, 1f), 0.5f, 200f)
        assertEquals(200f, (dimensions[1] as FloatSpringSpec).stiffness)
    }

    @Test
    fun submitRunsTheCallbackOnTheSharedExecutor() {
        // get() blocks until the task has run, and the thread name in the result shows it ran on
        // the shared executor.
        val thread = ContentDispatcher.getInstance().submitAsync("goal", TaskCallback(0, { input: String, _: Any? ->
            input.uppercase() + "@" + Thread.currentThread().name }, null)).get()
        assertEquals("GOAL@task-executor-28", thread)
    }
}
