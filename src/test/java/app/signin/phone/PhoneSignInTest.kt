/*
 * Renders the title section and the loading overlay together on a 960×540 dp landscape screen at
 * xhdpi, which is 1920×1080 pixels. It checks that both title lines and an indeterminate progress
 * indicator are displayed.
 */
package app.signin.phone

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Parts of the phone sign-in screen on a 1080p TV (StartTest drives the whole screen through the start). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
class PhoneSignInTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun loadingOverlayAndTitleSectionRender() {
        rule.setContent {
            Box {
                Column { PhoneAuthScreens.showTitleSection("Get Started", "Enter your phone number") }
                PhoneAuthScreens.LoadingOverlay()
            }
        }
        rule.onNodeWithText("Get Started").assertIsDisplayed()
        rule.onNodeWithText("Enter your phone number").assertIsDisplayed()
        // The overlay's indicator is found through its semantics as an indeterminate progress
        // range rather than by a tag or text.
        rule.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertIsDisplayed()
    }
}
