/*
 * Robolectric Compose tests for the TV screens: time, level and status labels, the player's stats
 * overlay, media cards and their key handling, the content row and view-model lookup. Each test
 * sets content through the Android compose rule. It then asserts on semantics nodes, on Android
 * views found by text, on the calls list the card callbacks append to, and on events recorded by
 * the analytics sink. The overlay and row tests read from the stub BackendServer, and some tests
 * save screenshots under target/ through saveAs. Native graphics and the 960x540dp xhdpi qualifier
 * give a 1920x1080 pixel landscape screen.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.KeyEvent as AndroidKeyEvent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.*
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.*
import app.model.MatchContent
import app.player.AnalyticsTracker
import app.tv.ui.ContentUiHelpers
import app.ui.player.PlayerViewModel
import app.ui.player.StatsState
import com.valsafen.android.api.*
import com.valsafen.android.api.player.Player
import content.ContentViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.*
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stub.analytics.RecordingAnalyticsSink
import stub.api.BackendServer

/** Saves a screenshot under target/ for a person to look at. */
internal fun ImageBitmap.saveAs(name: String) =
    File("target/$name.png").outputStream().use { asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }

/** The screen components of ScreenComponents and ContentUiHelpers, on a 1080p TV. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
class ScreensTest {
    /**
     * Uses a ComponentActivity so the tests can search its decor view for Android views by text.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Read once per test; card start and end times are set hours or days around it, so the live
     * and final states follow the wall clock.
     */
    private val now = System.currentTimeMillis()
    /**
     * Card callbacks append click, details or recap here, and row selection appends id@section.
     */
    private val calls = mutableListOf<String>()
    /**
     * Attached to the card, or passed to the row; keys() requests focus on it before sending key
     * events.
     */
    private val focus = FocusRequester()
    private val events = RecordingAnalyticsSink()
    /**
     * A Player with no integrations: lookups return null, and adds and removes do nothing.
     */
    private val player = object : Player {
        override fun addIntegration(integration: Integration) = Unit
        override fun removeIntegration(integration: Integration) = Unit
        override fun getIntegration(integrationType: IntegrationType): Integration? = null
    }

    @Test
    fun badgesAndLabelsShowTheirTimeStateAndLevel() {
        // Today at 00:00:00.000 in the default time zone; day() adds whole days, then sets the
        // hour and minute.
        val midnight = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        fun day(days: Int, hour: Int, minute: Int) = (midnight.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, days); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute) }.timeInMillis
        rule.setContent {
            Column {
                // A start later today prints only the time, tomorrow gets TOMORROW, and nine days
                // out falls back to M/d.
                StartTimeLabel(day(0, 19, 5), 1f, Modifier)
                StartTimeLabel(day(1, 13, 0), 1f, Modifier)
                StartTimeLabel(day(9, 13, 0), 1f, Modifier)
                // The padded level keeps its spaces in the description "Level  aa "; "Rookie" gets
                // no level badge.
                LevelBadge(" aa ", 1f, Modifier)
                LevelBadge("Rookie", 1f, Modifier)
                // Asserted below to render POSTPONED.
                StatusLabel(1f, Modifier)
            }
        }
        rule.onNodeWithText("7:05 PM").assertExists()
        rule.onNodeWithText("TOMORROW 1:00 PM").assertExists()
        rule.onNodeWithText(SimpleDateFormat("M/d", Locale.US).format(day(9, 13, 0))).assertExists()
        rule.onNodeWithContentDescription("Level  aa ").assertExists()
        rule.onNodeWithContentDescription("Level Rookie").assertDoesNotExist()
        rule.onNodeWithText("POSTPONED").assertExists()
    }

    @Test
    fun statsOverlayLoadsTakesFocusClosesOnBackAndReleases() {
        val viewModel = PlayerViewModel(BackendServer(), AnalyticsTracker(events))
        var closed = 0
        var state: StatsState = StatsState.Idle
        // visible and onClose are Compose state, so changing either recomposes: onClose is swapped
        // before closing, and visible = false removes the overlay.
        var visible by mutableStateOf(true)
        // This first callback adds 10. closed must end at 2, which shows neither close used it.
        var onClose by mutableStateOf({ closed += 10 })
        rule.setContent {
            // state records each StatsState the overlay reports back.
            if (visible) PlayerOverlay(true, onClose, Modifier, { state = it }, "game-1_a", player, 7L, true, viewModel)
        }
        rule.waitForIdle()
        // After idling, the load has finished with Loaded.
        assertEquals(StatsState.Loaded, state)
        // The title is found exactly once among Android views in the window.
        assertEquals(1, shown("Bisons at Mud Hens"))
        rule.onRoot().captureToImage().saveAs("stats-overlay")
        // Swapped before closing, so the click and Back each add 1.
        onClose = { closed++ }
        rule.waitForIdle()
        // The Close button is an Android view clicked directly, and then Back closes a second
        // time.
        ArrayList<View>().also { rule.activity.window.decorView.findViewsWithText(it, "Close", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        rule.onRoot().performKeyInput { pressKey(Key.Back) }
        rule.waitForIdle()
        assertEquals(2, closed)
        // One open and two close events are recorded, in that order.
        assertEquals(listOf("EaseLive_Open", "EaseLive_Close", "EaseLive_Close"), events.events.map { it.first })
        visible = false
        rule.waitForIdle()
        // Once the overlay leaves the composition, the view model's stats state is back to Idle.
        assertEquals(StatsState.Idle, viewModel.statsState.value)
    }

    @Test
    fun statsOverlayTellsWhenStatsAreUnavailable() {
        var closed = 0
        rule.setContent {
            // The stub server has no game under this id, and null is passed where the other test
            // gives 7L.
            PlayerOverlay(true, { closed++ }, Modifier, {}, "no-such-game", player, null, true, PlayerViewModel(BackendServer(), AnalyticsTracker(events)))
        }
        rule.onNodeWithText("Stats are unavailable right now").assertExists()
        rule.onRoot().performKeyInput { pressKey(Key.Back) }
        // Back on the error state does not call onClose, so closed stays 0.
        assertEquals(0, closed)
        // The failed load records exactly one event, its error.
        assertEquals("EaseLive_Load_Error", events.events.single().first)
    }

    /**
     * Counts Android views whose text contains the given text, ignoring case.
     */
    private fun shown(text: String) =
        ArrayList<View>().also { rule.activity.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.size

    /**
     * Renders one media card in a dark padded box tagged "card". Its focus requester lets keys()
     * target it, and its three callbacks record click, details and recap.
     */
    private fun card(item: MatchContent, section: String = "milb_zone") = rule.setContent {
        Box(Modifier.background(Color(0xFF0B1320)).padding(16.dp).testTag("card")) {
            ContentUiHelpers.showMediaCard(item, section, false, false, 1f, true, Modifier.focusRequester(focus),
                { calls += "click" }, { calls += "details" }, { calls += "recap" })
        }
    }

    /** Focuses the card, then sends [actions] of key [code]. */
    private fun keys(code: Int, vararg actions: Int) {
        // Focus is requested on the idle UI thread so the key presses go to the card.
        rule.runOnIdle { focus.requestFocus() }
        // Each action becomes its own Android KeyEvent with the same code, so a held key is a down
        // followed by repeated downs.
        actions.forEach { rule.onRoot().performKeyPress(KeyEvent(AndroidKeyEvent(it, code))) }
    }

    private val down = AndroidKeyEvent.ACTION_DOWN
    private val up = AndroidKeyEvent.ACTION_UP

    @Test
    fun liveCardShowsOnNowLevelAndTitleClicksOnOkAndOpensDetailsWhenHeld() {
        // A solid green 364x204 PNG written to a temp file is the card image, loaded from its file
        // URI.
        val image = File.createTempFile("card", ".png").apply {
            val bitmap = Bitmap.createBitmap(364, 204, Bitmap.Config.ARGB_8888)
            Canvas(bitmap).drawColor(android.graphics.Color.rgb(20, 110, 60))
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Started an hour ago and ending in an hour, live and streaming, so the card shows On Now.
        card(MatchContent("g1", "Bisons@Mud Hens", label = "AA", imageUrl = image.toURI().toString(), isLive = true, isStreaming = true,
            startTime = now - 3_600_000, endTime = now + 3_600_000, channelName = " MiLB Live "))
        // "@" in the title renders as " at ".
        rule.onNodeWithText("Bisons at Mud Hens").assertExists()
        rule.onNodeWithContentDescription("On Now").assertExists()
        rule.onNodeWithContentDescription("Level AA").assertExists()
        // Coil loads the local file off the main thread: wait for its green, then save the picture
        rule.waitUntil(5_000) { rule.onNodeWithTag("card").captureToImage().toPixelMap()[150, 100].let { it.green - it.red > 0.25f } }
        rule.onNodeWithTag("card").captureToImage().saveAs("media-card")
        // down then up is one click. The later down, down, up is a hold, which opens details
        // instead of a second click.
        keys(AndroidKeyEvent.KEYCODE_DPAD_CENTER, down, up, down, down, up)
        // PLAY on this live card adds no call, so only click and details are recorded.
        keys(AndroidKeyEvent.KEYCODE_MEDIA_PLAY, down, up)
        assertEquals(listOf("click", "details"), calls)
    }

    @Test
    fun finalCardShowsItsDateAndPlaysTheRecap() {
        // Five days ago, so the label shows the M/d date.
        val start = now - 5 * 86_400_000L
        // The blank displayTitle falls back to the title. The spaces around "@" stay, which gives
        // two spaces on each side of "at".
        card(MatchContent("g2", "Iowa @ Omaha", displayTitle = " ", label = "Rookie", isFinal = true, startTime = start, recapId = "r2"))
        rule.onNodeWithText(SimpleDateFormat("M/d", Locale.US).format(start)).assertExists()
        rule.onNodeWithText("Iowa  at  Omaha").assertExists()
        // PLAY on a final card with a recapId calls the recap callback.
        keys(AndroidKeyEvent.KEYCODE_MEDIA_PLAY, down, up)
        assertEquals(listOf("recap"), calls)
    }

    @Test
    fun postponedForYouCardOfAnUnfollowedItemPlaysNoRecap() {
        // Final and postponed in the for_you section with a recapId, yet PLAY must call nothing.
        card(MatchContent("g3", "Durham @ Norfolk", isFinal = true, isPostponed = true, startTime = now - 86_400_000L, recapId = "r3"), "for_you")
        rule.onNodeWithText("POSTPONED").assertExists()
        keys(AndroidKeyEvent.KEYCODE_MEDIA_PLAY, down, up)
        assertEquals(emptyList<String>(), calls)
    }

    @Test
    fun contentRowShowsTheFollowedItemsAndEachZoneAndOpensTheEntryCard() {
        // Section id milb_zone is shown under the row title "MiLB".
        val viewModel = ContentViewModel(BackendServer(), mapOf("milb_zone" to "MiLB"))
        rule.setContent {
            ContentUiHelpers.showContentRow(viewModel, "Games", { item, section -> calls += "${item.id}@$section" }, {}, focus, 1, 0,
                FocusRequester(), false, {})
        }
        rule.onNodeWithText("For You").assertExists()
        rule.onNodeWithText("MiLB").assertExists()
        // The same item appears twice, once under For You and once in its zone.
        assertEquals(2, rule.onAllNodesWithText("Durham at Norfolk").fetchSemanticsNodes().size)
        rule.onNodeWithText("Removed game").assertDoesNotExist()
        // the back end's live streaming, final and postponed items show their badges, one its level
        listOf("On Now", "Level AAA").forEach { rule.onNodeWithContentDescription(it).assertExists() }
        rule.onNodeWithText(SimpleDateFormat("M/d", Locale.US).format(1_777_723_200_000)).assertExists()
        rule.onNodeWithText("POSTPONED").assertExists()
        // ENTER on the focused first card reports it with its zone and sets it as the view model's
        // selected item.
        keys(AndroidKeyEvent.KEYCODE_ENTER, down, up)
        assertEquals(listOf("game-1_a@milb_zone"), calls)
        assertEquals("game-1_a", viewModel.selectedItem.value?.id)
    }

    @Test
    fun resolveViewModelKeepsOneModelPerStore() {
        val factory = viewModelFactory { initializer { ContentViewModel(BackendServer(), emptyMap()) } }
        val models = mutableListOf<ContentViewModel>()
        rule.setContent {
            // The first call creates the model through the factory. The second, with a null
            // factory, must return that same model from the activity's store.
            models += ContentUiHelpers.resolveViewModel(ContentViewModel::class, rule.activity, factory, CreationExtras.Empty)
            models += ContentUiHelpers.resolveViewModel(ContentViewModel::class, rule.activity, null, CreationExtras.Empty)
        }
        rule.waitForIdle()
        assertSame(models[0], models[1])
    }
}
