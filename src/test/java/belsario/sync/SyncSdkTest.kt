/*
 * Tests the sync SDK end to end against a local stub services server and the Cast receiver context
 * under Robolectric. A receiver client is connected on the sync namespace and wrapped by the video
 * status extension, and a fake sender on that namespace sends and collects JSON messages. Other
 * tests cover the handshake, status reports from a fixed media3 player, and core init that fetches
 * config and reads the advertising id. They also cover HTTP retry rules and attribute collection
 * with a timeout. Callback results are awaited through a latch, and the main looper is idled or
 * advanced wherever the code posts work to it.
 */
package belsario.sync

import adapter.AppAdapter
import android.os.Looper
import android.provider.Settings
import androidx.media3.common.*
import androidx.test.core.app.ApplicationProvider
import app.TvApp
import app.device.network.*
import app.player.PlayerControls
import app.tasks.TaskDispatcher
import channel.MessageListener
import com.google.android.gms.cast.tv.CastReceiverContext
import com.google.common.collect.ImmutableList
import config.*
import device.DeviceInfo
import messages.SyncMessage
import metrics.AttributeCollector
import options.InitOptions
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.PlayerAdapter
import registry.ConfigRegistry
import remote.ReceiverInfo
import settings.DefaultConfig
import stub.sync.SyncServicesServer
import video.TrackInfo
import video.VideoInfo
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SyncSdkTest {
    /**
     * The application context is cast to TvApp, the app class the SDK runs in.
     */
    private val app = ApplicationProvider.getApplicationContext<TvApp>()
    /**
     * Serves config and counts requests, and can be set to fail; it is closed after each test.
     */
    private val server = SyncServicesServer()
    /**
     * The namespace the receiver connects on and the fake sender joins.
     */
    private val ns = "urn:x-cast:sync"

    /** A player at 12.3 s of a 60 s video, playing or paused. */
    private class StillPlayer(private val playing: Boolean = true) : SimpleBasePlayer(Looper.getMainLooper()) {
        /**
         * Duration 60,000,000 µs is 60 s, and the content position 12,300 ms is 12.3 s; every
         * command is available.
         */
        override fun getState(): State = State.Builder()
            .setAvailableCommands(Player.Commands.Builder().addAllCommands().build())
            .setPlaylist(ImmutableList.of(MediaItemData.Builder("v").setMediaItem(MediaItem.fromUri("http://127.0.0.1/v")).setDurationUs(60_000_000).build()))
            .setPlaybackState(Player.STATE_READY).setPlayWhenReady(playing, Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
            .setContentPositionMs(12_300).build()
    }

    /** Waits for one outcome. */
    private class Outcome : Callback {
        /**
         * A count of one, so the first success or failure releases await.
         */
        val done = CountDownLatch(1)
        /**
         * Volatile because the callback may run on a thread other than the one that awaits.
         */
        @Volatile var result: Any? = null
        @Volatile var error: CommandError? = null

        /**
         * The value is stored before the count goes down, so await sees it.
         */
        override fun onSuccess(result: Any?) = run { this.result = result; done.countDown() }
        override fun onFailure(error: CommandError) = run { this.error = error; done.countDown() }
        /**
         * Fails the test if no outcome arrives within 20 s.
         */
        fun await() = apply { assertTrue(done.await(20, TimeUnit.SECONDS)) }
    }

    @After
    fun stop() = server.close()

    private fun connected(): Pair<VideoStatusMonitorExtension, CastReceiverContext.Sender> {
        // The extension is built around the client before the client connects.
        val base = CastSyncReceiverClient(app)
        val extension = VideoStatusMonitorExtension(app, base)
        base.connect(ReceiverInfo(ns), null)
        // nanoTime makes each sender id unique across tests.
        return extension to CastReceiverContext.getInstance().connectSender("phone-${System.nanoTime()}", ns)
    }

    @Test
    fun helloFromASenderIsAnsweredAndReachesTheExtensionsObservers() {
        val (extension, sender) = connected()
        val seen = ArrayList<SyncMessage?>()
        @Suppress("UNCHECKED_CAST")
        (extension.payload as MutableSet<MessageListener>).add(object : MessageListener {
            override fun onMessage(message: SyncMessage?) { seen.add(message) }
        })
        // A HELLO request is answered with OLLEH, whose header has sequence 0 and a non-empty
        // session id.
        sender.send("""{"t":"req","k":"HELLO"}""")
        val answer = JSONObject(sender.received.single())
        assertEquals("OLLEH", answer.getString("k"))
        assertEquals(0, answer.getJSONObject("h").getInt("sq"))
        assertTrue(answer.getJSONObject("h").getString("sid").isNotEmpty())
        // The observer receives the message tagged with the sender's id.
        assertEquals(sender.id, seen.single()!!.senderId)
    }

    @Test
    fun aStatusChangeIsSentToSendersAndARepeatIsNot() {
        val (extension, sender) = connected()
        val video = VideoInfo("match-1").apply { title = "Final"; textTracks = arrayListOf(TrackInfo("t1", "en")) }
        extension.setPlayerAdapter(video, PlayerAdapter(PlayerControls(StillPlayer())))
        val task = extension.monitorTask
        TaskDispatcher(task, 20).run()
        // The second run finds the same status and sends nothing, so exactly one message is
        // received.
        TaskDispatcher(task, 20).run()
        val body = JSONObject(sender.received.single()).getJSONObject("b")
        val status = body.getJSONObject("vstatus")
        assertEquals("PLAYING", status.getString("st"))
        assertEquals(12_300, status.getInt("po"))
        // Position and duration are sent in ms: 12,300 and 60,000.
        assertEquals(60_000, status.getInt("du"))
        assertEquals("match-1", status.getString("id"))
        assertEquals("en", status.getJSONObject("tr").getJSONArray("availableTextTracks").getJSONObject(0).getString("languageCode"))
        assertEquals("Final", body.getJSONObject("vinfoext").getString("title"))
        // A paused player with the same video is a change, so PAUSED is sent.
        extension.setPlayerAdapter(video, PlayerAdapter(PlayerControls(StillPlayer(playing = false))))
        TaskDispatcher(extension.monitorTask, 20).run()
        assertEquals("PAUSED", JSONObject(sender.received.last()).getJSONObject("b").getJSONObject("vstatus").getString("st"))
        // Resetting the adapter with true sends INTERRUPTED and leaves isPlaying false.
        extension.resetPlayerAdapter(true)
        assertEquals("INTERRUPTED", JSONObject(sender.received.last()).getJSONObject("b").getJSONObject("vstatus").getString("st"))
        assertTrue(!extension.isPlaying)
    }

    @Test
    fun initCoreFetchesTheConfigNotifiesTheAppAndReadsTheAdvertisingId() {
        // Ad tracking is not limited, so the status is ALLOWED and the id is read; it is stored in
        // upper case as "AB-12".
        Settings.Secure.putInt(app.contentResolver, "limit_ad_tracking", 0)
        Settings.Secure.putString(app.contentResolver, "advertising_id", "ab-12")
        server.config = """{"version":7}"""
        // The config URL is stored under CONFIG_URL so that initCore fetches from the stub server.
        app.getSharedPreferences("clasp_local_preferences", 0).edit().putString(ConfigManager.CONFIG_URL, server.configUrl).commit()
        val sdk = SdkContext()
        val delegate = InitDelegate(sdk, ConfigRegistry.getInstance())
        delegate.initCore(app, AppAdapter(), InitOptions())
        val deadline = System.currentTimeMillis() + 20_000
        // Polls for up to 20 s, idling the main looper each time so callbacks posted to it run.
        while ((delegate.state.configStatus != ConfigStatus.ACTIVE || DeviceInfo.instance!!.idfa == null) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(ConfigStatus.ACTIVE, delegate.state.configStatus)
        assertEquals(7, DefaultConfig.holder!!.version)
        assertEquals("ALLOWED", DeviceInfo.instance!!.status)
        assertEquals("AB-12", DeviceInfo.instance!!.idfa)
        // The device info is registered in ConfigRegistry and the SDK records an init time.
        assertTrue(DeviceInfo.instance in ConfigRegistry.getInstance().devices && sdk.initializedAt > 0)
    }

    @Test
    fun failedCommandsAreRetriedAsThePolicySays() {
        // Two 5xx-style failures and then success: with 3 as the limit, 3 requests are made and
        // the config body is returned.
        server.failures = 2
        val retried = Outcome()
        HttpCommand("t", server.configUrl, 3, DeviceNetworkInfo()).execute(retried, true)
        assertEquals(server.config, retried.await().result)
        assertEquals(3, server.requests)
        server.failures = 2
        server.failureCode = 404
        val refused = Outcome()
        // A 404 fails on its first request (4 in all), so 4xx errors are not retried.
        HttpCommand("t", server.configUrl, 3, DeviceNetworkInfo()).execute(refused, true)
        assertEquals("HTTP_4XX_ERROR", refused.await().error!!.code)
        assertEquals(4, server.requests)
    }

    @Test
    fun attributesAreMergedAndATimeoutGivesThoseSoFar() {
        val collected = Outcome()
        // One provider succeeds, one fails, and one never answers.
        val providers = listOf<(Callback) -> Unit>(
            { it.onSuccess(JSONObject("""{"model":"tv"}""")) },
            { it.onFailure(CommandError("UNKNOWN", "no signal")) },
            { },
        )
        AttributeCollector(providers, 100).collect(collected)
        // The count is still 1: collection waits for the silent provider.
        assertEquals(1L, collected.done.count)
        // Advancing the main looper by the 100 ms timeout finishes collection with only the
        // successful attributes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals("tv", (collected.await().result as JSONObject).getString("model"))
    }
}
