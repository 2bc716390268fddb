package app

import adapter.AppAdapter
import android.graphics.Bitmap
import android.view.KeyEvent as AndroidKeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.internal.player.ForwardingPlayer
import belsario.sync.CastSyncReceiverClient
import com.google.android.gms.cast.tv.CastReceiverContext
import config.ConfigHolder
import config.ConfigManager
import di.auth
import di.authPreferences
import di.chatParser
import di.signIn
import java.io.File
import java.time.Duration
import model.ChatConfig
import org.json.JSONObject
import options.InitOptions
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock
import stub.pubnub.PubNubServer
import stub.sync.SyncServicesServer
import stub.signin.SignInServer

/** The launcher Activity on a 1080p TV, with the chat stand-in on 127.0.0.1 that the chat settings point at. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
abstract class StartFixture {
    lateinit var chat: PubNubServer
    lateinit var syncServices: SyncServicesServer
    val rule = createAndroidComposeRule<TvActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            // a TV has no touch screen: D-pad input, where everything that clicks takes focus
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
            chat = PubNubServer(pollMillis = 1_000)
            androidx.test.core.app.ApplicationProvider.getApplicationContext<TvApp>().getSharedPreferences("chat_identity", 0).edit()
                .putString("subscribe_key", "sub-tv").putString("publish_key", "pub-tv").putString("origin", chat.origin)
                .putBoolean("secure", false).putString("channel", "crowd-live").commit()
            // the sync SDK's services: TvApp started it before this setting existed, so it starts again, as in a new
            // process (an earlier test's config and address are forgotten)
            syncServices = SyncServicesServer()
            val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<TvApp>()
            ConfigHolder.ipv6Address = null
            ConfigManager.instance.loaded = false
            app.getSharedPreferences("clasp_local_preferences", 0).edit().putString(ConfigManager.CONFIG_URL, syncServices.configUrl)
                .putString(ConfigManager.IPV6_URL, syncServices.ipv6Url).commit()
            app.sync.initCore(app, AppAdapter(), InitOptions())
        }

        override fun after() {
            chat.close()
            syncServices.close()
        }
    }).around(rule)

    val app get() = rule.activity.application as TvApp

    /** A Cast sender (a phone) connected to the TV on the sync SDK's channel. */
    val sender by lazy { CastReceiverContext.getInstance().connectSender("phone-${System.nanoTime()}", CastSyncReceiverClient.NAMESPACE) }

    /** What [sender] heard from its message [from] on: a status as its video status, anything else whole. */
    fun heard(from: Int = 0): List<String> = sender.received.drop(from)
        .map { JSONObject(it).run { if (optString("k") == "status") getJSONObject("b").getJSONObject("vstatus").toString() else it } }

    /** Presses the remote's key [code]: the Activity dispatches it, as the system does. */
    fun key(code: Int) = listOf(AndroidKeyEvent.ACTION_DOWN, AndroidKeyEvent.ACTION_UP)
        .forEach { action -> rule.runOnIdle { rule.activity.dispatchKeyEvent(AndroidKeyEvent(action, code)) } }

    /** Waits out the splash. */
    fun passSplash() {
        rule.mainClock.advanceTimeBy(2_000)
        rule.waitUntil(10_000) { texts().isNotEmpty() }
    }

    /** Presses the on-screen keys of [keys]. */
    fun press(keys: String) = keys.forEach { rule.onNode(hasText("$it") and hasClickAction()).performClick() }

    /** Types [phone] (US), asks for a code and types [code], else the one texted to the number. */
    fun signIn(phone: String, code: String?) {
        press(phone)
        rule.onNode(hasText("Get Verification Code") and hasClickAction()).performClick()
        press(code ?: (app.component.signIn as SignInServer).outbox.getValue("+1$phone").last())
        rule.waitUntil(10_000) { app.component.auth.session.value != null || texts().any { "Incorrect" in it } }
    }

    /** Focuses the media card of [title] and presses OK on it. */
    fun open(title: String) {
        rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription(title).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasRequestFocusAction() and hasAnyChild(hasContentDescription(title)))[0].requestFocus()
        key(AndroidKeyEvent.KEYCODE_DPAD_CENTER)
        rule.waitForIdle()
    }

    /** Sends [text] to the chat [channel] as another viewer. */
    fun comment(channel: String, text: String) {
        val other = app.component.chatParser.createPubNub(ChatConfig("viewer-2", "sub-tv", "pub-tv", chat.origin, false))
        val meta = com.google.gson.JsonObject().apply { addProperty("type", "COMMENT") }
        other.publish(channel, com.google.gson.JsonObject().apply { addProperty("text", text) }, meta).sync()
        other.forceDestroy()
    }

    /** The texts on screen: Compose's texts and descriptions, then the views' (the stats overlay is views). */
    fun texts(): List<String> {
        fun compose(node: SemanticsNode): List<String> = node.config.run {
            getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        } + node.children.flatMap(::compose)
        fun views(view: View): List<String> = (if (view is TextView && view.isShown) listOf(view.text.toString()) else emptyList()) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
        return compose(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode()) + views(rule.activity.window.decorView)
    }

    /** The video SDK's player on screen. */
    fun player(): ForwardingPlayer {
        fun find(view: View): ValsaFenView? = view as? ValsaFenView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(rule.activity.window.decorView)!!.player as ForwardingPlayer
    }

    /** The Media3 player under the video SDK's player on screen. */
    fun media3() = (player().forwardedPlayer as com.valsafen.android.internal.player.media3.Media3Player).player

    /** Saves the screen as target/start/[name].png. */
    fun screenshot(name: String): File = File("target/start/$name.png").absoluteFile.also { file ->
        file.parentFile.mkdirs()
        file.outputStream().use { rule.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/**
 * The program's start: `mvn -B -o test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false`, with
 * -Dstart.phone=5551234567 to sign in (-Dstart.code=123456 types that code instead of the one texted) and
 * -Dstart.open="Bisons at Mud Hens" to open a media card's item, its stats overlay and its crowd chat.
 */
class StartProgram : StartFixture() {
    private fun show(screen: String) {
        rule.waitForIdle()
        println("[$screen] ${texts().filter { it.isNotBlank() }.joinToString(" | ")}")
        println("[$screen] screenshot: ${screenshot(screen)}")
    }

    @Test
    fun start() {
        rule.mainClock.autoAdvance = false
        show("1-splash")
        rule.mainClock.autoAdvance = true
        passSplash()
        show("2-sign-in")
        println("[sync SDK] config ${app.sync.state.configStatus}, IPv6 address ${ConfigHolder.ipv6Address}")
        sender.send("""{"t":"req","k":"HELLO"}""")
        println("[cast sender] ${heard().joinToString(" | ")}")
        val phone = System.getProperty("start.phone") ?: return
        signIn(phone, System.getProperty("start.code"))
        if (app.component.auth.session.value == null) return show("3-code-refused")
        show("3-home")
        println("[sign-in] global id ${app.component.authPreferences.getString("global_id", null)}")
        repeat(3) { key(AndroidKeyEvent.KEYCODE_DPAD_DOWN) }
        show("4-guide")
        open(System.getProperty("start.open") ?: return)
        show("5-player")
        media3().run { println("[player] ${currentMediaItem?.localConfiguration?.uri} ${listOf("IDLE", "BUFFERING", "READY", "ENDED")[playbackState - 1]}") }
        rule.waitUntil(5_000) { sender.received.size > 1 }
        println("[cast sender] ${heard(1).joinToString(" | ")}")
        // the stream's host can't be reached: the SDK reports the error once Media3's retries, on the shadow clock, are spent
        rule.waitUntil(20_000) { ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); player().getError() != null }
        println("[player] error: ${player().getError()}")
        key(AndroidKeyEvent.KEYCODE_DPAD_UP)
        show("6-stats-overlay")
        key(AndroidKeyEvent.KEYCODE_BACK)
        key(AndroidKeyEvent.KEYCODE_DPAD_RIGHT)
        show("7-crowd-chat")
        val before = sender.received.size
        repeat(2) { key(AndroidKeyEvent.KEYCODE_BACK) }
        show("8-home")
        println("[cast sender] after the player closed: ${heard(before).joinToString(" | ")}")
    }
}
