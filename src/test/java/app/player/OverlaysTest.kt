/*
 * Drives three player overlay composables under Robolectric and checks their focus, key handling,
 * layout and drawing. The crowd chat test places CrowdChatOverlayContent in an AnimatedVisibility
 * next to a focusable "player" box. It sends key presses to the root so they reach whichever node
 * holds focus, then reads back the shared holders visible, selected and saved to see how Back and
 * Close reset them. The seek-bar and play/pause tests capture the root to an image, which needs
 * native graphics, and compare pixels or bitmaps across state changes.
 */
package app.player

import android.view.KeyEvent as AndroidKeyEvent
import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class OverlaysTest : PlayerFixture() {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * One press is a down followed by an up event on the root, from where Compose routes it to the
     * focused node.
     */
    private fun keys(code: Int) = listOf(AndroidKeyEvent.ACTION_DOWN, AndroidKeyEvent.ACTION_UP)
        .forEach { rule.onRoot().performKeyPress(KeyEvent(AndroidKeyEvent(it, code))) }

    @Test
    fun crowdChatOverlayLikesShowsTheQrCodeTogglesPlaybackGoesBackAndCloses() {
        // One like is placed before the view model opens, so the reaction snapshot it loads
        // already holds a message to react to.
        comment("game-1", "what a catch", likes = 1)
        val game = ProgramMapper.toPlayerItem(backend.programs.getValue("game-1_a"))
        val vm = store.updateItem(game).let { viewModel(game.id) }
        // The DPAD_CENTER below needs loaded reactions, since reactions change only once loaded.
        vm.reactions.await { it is ReactionState.Loaded }
        val exo = ExoPlayer.Builder(rule.activity).build()
        val visible = mutableStateOf(false)
        // selected starts at 3 so the Back path can be seen resetting it to 0.
        val selected = mutableIntStateOf(3)
        val saved = mutableIntStateOf(0)
        val playerFocus = FocusRequester()
        var closed = 0
        rule.setContent {
            Box {
                Box(Modifier.size(10.dp).focusRequester(playerFocus).focusable().testTag("player"))
                AnimatedVisibility(visible.value) {
                    CrowdChatOverlayContent(vm, { closed++ }, PlayerControls(exo), vm.chatState.collectAsState(), vm.crowdStatus.collectAsState(),
                        remember { mutableStateOf(true) }, visible, selected, saved, playerFocus)
                }
            }
        }
        // Showing the overlay must move focus to its Close button, as checked next.
        visible.value = true
        rule.onNodeWithText("what a catch", substring = true).assertExists()
        rule.onNodeWithText("Close").assertIsFocused()
        keys(AndroidKeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        // A freshly built ExoPlayer does not play when ready, so true here shows the media key
        // reached the player controls.
        assertTrue(exo.playWhenReady)
        // Down moves focus from Close onto the comment and centre likes it, giving one reaction
        // event.
        keys(AndroidKeyEvent.KEYCODE_DPAD_DOWN)
        keys(AndroidKeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(1, events("Chat Message Reacted").size)
        // Back hides the overlay, hands focus back to playerFocus and zeroes both selected and
        // saved without calling the close callback, which is why closed is still 0 until the Close
        // click below.
        keys(AndroidKeyEvent.KEYCODE_BACK)
        rule.onNodeWithTag("player").assertIsFocused()
        assertEquals(listOf(false, 0, 0), listOf(visible.value, selected.intValue, saved.intValue))
        visible.value = true
        selected.intValue = 5
        rule.onNodeWithText("Chat from your phone").performClick()
        assertEquals("qr_code", events("Crowd Chat Viewed").single()["crowd_chat_mode"])
        rule.onNodeWithText("Close").performClick()
        // Close, unlike Back, copies selected (5) into saved and counts one close.
        assertEquals(listOf(false, 5, 1), listOf(visible.value, saved.intValue, closed))
        exo.release()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun seekBarLabelsSitOverTheThumbAndFadeIn() {
        // With the clock held, the labels stay in their starting faded state until the explicit
        // 300 ms advance below lets their fade-in run.
        rule.mainClock.autoAdvance = false
        rule.setContent {
            BoxWithConstraints(Modifier.width(300.dp).height(100.dp).background(Color.Black)) {
                // 3725 s is one hour, two minutes and five seconds, hence "1:02:05"; a 64 dp label
                // centred at 150 dp starts at 150 - 32 = 118 dp.
                ProgressLabel(0.5f, 3725.0)
                StatusIndicatorContent(1.5f, "2x", null)
            }
        }
        // the time label's 64 dp centre on the thumb: (300 - 16) * 0.5 + 8 = 150
        rule.onNodeWithText("1:02:05").assertLeftPositionInRootIsEqualTo(118.dp)
        val bounds = rule.onNodeWithText("2x").getBoundsInRoot()
        // The status label is expected centred 8 dp in from the 300 dp right edge.
        assertEquals(292f, (bounds.left + bounds.right).value / 2, 0.5f)
        // Counts pixels whose blue channel is above 0.9; on the black background a higher count
        // means more of the labels is drawn brightly.
        fun white() = rule.onRoot().captureToImage().toPixelMap().let { map -> (0 until map.width).sumOf { x -> (0 until map.height).count { y -> map[x, y].blue > 0.9f } } }
        val hidden = white()
        rule.mainClock.advanceTimeBy(300)
        assertTrue(white() > hidden)
        // Negative seconds clamp to "0:00" and the fraction of 65.9 is dropped, giving "1:05".
        assertEquals(listOf("0:00", "1:05"), listOf(-3.0, 65.9).map { formatDuration(it) })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun playPauseButtonSwitchesIconClicksWhileEnabledAndHidesItsIconAtSizeZero() {
        var clicks = 0
        val size = mutableStateOf(48.dp)
        var enabled by mutableStateOf(true)
        var playing by mutableStateOf(true)
        rule.setContent { PlayPauseButton(enabled, { clicks++ }, size, remember { mutableStateOf(1f) }, playing) }
        // Captured while playing; flipping playing must change the drawn icon.
        val pause = rule.onRoot().captureToImage().asAndroidBitmap()
        playing = false
        assertFalse(pause.sameAs(rule.onRoot().captureToImage().asAndroidBitmap()))
        rule.onNodeWithContentDescription("Play/Pause").performClick()
        // The click after disabling must not count, which leaves clicks at 1.
        enabled = false
        rule.onNodeWithContentDescription("Play/Pause").performClick()
        assertEquals(1, clicks)
        // At zero size the button leaves no node with the "Play/Pause" description.
        size.value = 0.dp
        rule.onNodeWithContentDescription("Play/Pause").assertDoesNotExist()
        // The two literal resource ids must resolve to the play and pause drawables, so any shift
        // in generated ids fails here.
        val names = listOf(2131231282, 2131231277).map { rule.activity.resources.getResourceEntryName(it) }
        assertEquals(listOf("ic_play", "ic_pause"), names)
    }
}
