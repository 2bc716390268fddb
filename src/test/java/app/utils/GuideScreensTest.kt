/*
 * Drives guide screens, the splash logo and a dialog wrapper from CoercionHelpers inside a 960×540
 * dp Compose activity. All of them are invoked directly with the app composer. The guide test
 * builds rows around a fixed clock, with one program ended, one live and one upcoming in each. It
 * checks which program cell takes focus, that moving down lands on the next row's live program,
 * and the order of the callbacks. The splash test checks a corner pixel and the keep-screen-on
 * flag. The dialog test changes the dialog properties while it is shown and checks how back
 * presses lead to dismiss requests.
 */
package app.utils

import android.graphics.Bitmap
import android.view.WindowManager
import androidx.activity.*
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.*
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.platform.LocalInputModeManager
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.compose.runtime.AppComposableLambda
import app.compose.runtime.AppComposerImpl
import app.compose.ui.DpBox
import guide.*
import java.io.File
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.*
import theme.AppColors

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp")
class GuideScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * A fixed clock, so which program is live does not depend on when the test runs.
     */
    private val now = 1_700_000_000_000L
    private val hour = 3_600_000L

    /**
     * The three programs run from 2 h before now to 30 min before, from 30 min before to 30 min
     * after (live), and from 30 min after to 2 h after.
     */
    private fun row(name: String, vararg titles: String) = GuideRow(name, listOf(
        Program(titles[0], now - 2 * hour, now - hour / 2), Program(titles[1], now - hour / 2, now + hour / 2),
        Program(titles[2], now + hour / 2, now + 2 * hour)).map(::ProgramItem))

    @Test
    fun guideFocusesTheLiveProgramAndMovesToTheNextRowsLiveOne() {
        val events = mutableListOf<Any?>()
        // a channel with no programs for the day is stepped past
        val state = GuideUiState(listOf(row("Sports 1", "Earlier", "Live game", "Later"), GuideRow("Off air", emptyList()), row("Sports 2", "Recap", "Derby", "Preview")))
        rule.setContent {
            // a TV has no touch screen: D-pad (keyboard) input, where program cells take focus
            LocalInputModeManager.current.requestInputMode(InputMode.Keyboard)
            // The callbacks record the focused row, the focused program item and each click into
            // events.
            CoercionHelpers.showProgramContent(state, true, 4f, PaddingValues(16.dp), null, FocusRequester(), DpBox(200f), "LIVE", now,
                true, { events += it; Unit }, null, { _, _, item -> events += item; Unit }, { events += "click"; Unit },
                null, null, null, Modifier.fillMaxSize(), AppComposerImpl.of(currentComposer), 0, 0)
        }
        // Focus starts on the live program of the first row.
        rule.onNodeWithText("Live game").assertIsFocused()
        val image = rule.onRoot().captureToImage().asAndroidBitmap()
        // Saves a screenshot under target for inspection.
        File("target/guide.png").outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // Down skips the empty "Off air" row and lands on the live program of "Sports 2".
        rule.onNodeWithText("Live game").performKeyInput { pressKey(Key.DirectionDown) }
        rule.onNodeWithText("Derby").assertIsFocused().performClick()
        val (first, _, second) = state.rows
        // Each focus reports its row and then its program, and the click comes last.
        assertEquals(listOf(first, first.programs[1], second, second.programs[1], "click"), events)
    }

    @Test
    fun splashShowsItsBackgroundAndKeepsTheScreenOn() {
        rule.setContent { CoercionHelpers.renderLogoImage(AppComposerImpl.of(currentComposer), 0) }
        val pixels = rule.onRoot().captureToImage().toPixelMap()
        // A pixel near the top-left corner shows the splash background.
        assertEquals(Color(AppColors.splashBackground.toULong()), pixels[4, 4])
        // The splash sets FLAG_KEEP_SCREEN_ON on the activity's window.
        assertTrue(rule.activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
    }

    @Test
    fun dialogShowsItsContentAndAsksToDismissAsItsPropertiesSay() {
        // Both are snapshot state, so changing them recomposes the content.
        var show by mutableStateOf(true)
        var properties by mutableStateOf(DialogProperties(dismissOnBackPress = false))
        var requests = 0
        rule.setContent {
            if (show) {
                // The dismiss request counts itself and removes the dialog from composition.
                CoercionHelpers.setComposeContent({ requests++; show = false; Unit }, properties,
                    AppComposableLambda.of { BasicText("Kick-off soon") }, AppComposerImpl.of(currentComposer), 0)
            }
        }
        rule.onNodeWithText("Kick-off soon").assertIsDisplayed()
        val dialog = ShadowDialog.getLatestDialog() as ComponentDialog
        rule.runOnIdle { dialog.onBackPressedDispatcher.onBackPressed() }
        // With dismissOnBackPress false, back neither asks to dismiss nor closes the dialog.
        rule.runOnIdle { assertEquals(0, requests); assertTrue(dialog.isShowing) }

        properties = DialogProperties()
        // Lets the new properties reach the shown dialog before back is pressed.
        rule.waitForIdle()
        rule.runOnIdle { dialog.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText("Kick-off soon").assertDoesNotExist()
        // One request was made, and the dialog closed once it left composition.
        assertEquals(listOf(1, false), listOf(requests, dialog.isShowing))
    }
}
