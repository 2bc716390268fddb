package app.signin.phone

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import app.ui.saveAs
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stub.signin.SignInServer

/** The phone sign-in screen on a 1080p TV, driven by its state holder against the sign-in stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
class PhoneSignInTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private fun press(keys: String) = keys.forEach { rule.onNode(hasText("$it") and hasClickAction()).performClick() }

    @Test
    fun refusesACodeOtherThanTheTextedOne() {
        val server = SignInServer()
        val model = PhoneAuthViewModel(server)
        rule.setContent {
            val state by model.state.collectAsState()
            PhoneAuthScreens.PhoneAuthContent(
                Modifier, state, model::onSelectCountry, model::onShowCountryPicker, model::onHideCountryPicker,
                model::onAppendPhoneDigit, model::onBackspacePhone, model::onAppendOtpDigit, model::onBackspaceOtp,
                model::onSendCode, model::onVerifyOtp, model::onBack, model::onChangePhoneNumber,
                model::onResendUserOtp, model::onNavigationEventConsumed,
            )
        }
        val send = rule.onNode(hasText("Get Verification Code") and hasClickAction())
        press("555123456")
        send.assertIsNotEnabled()
        press("7")
        send.assertIsEnabled()
        rule.onRoot().captureToImage().saveAs("phone-sign-in")

        send.performClick()
        rule.onNodeWithText("We sent a verification code to +1 (555) 123-4567").assertIsDisplayed()
        val code = server.outbox.getValue("+15551234567").single()
        press("${(code[0].digitToInt() + 1) % 10}" + code.drop(1))
        rule.onNodeWithText("Incorrect code, try again").assertIsDisplayed()
        assertNull(model.session.value)
    }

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
        rule.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertIsDisplayed()
    }
}
