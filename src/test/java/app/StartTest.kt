package app

import android.view.KeyEvent.*
import androidx.compose.ui.test.onNodeWithText
import config.ConfigStatus
import di.auth
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The program's start as a TV user meets it, over the stand-ins. */
class StartTest : StartFixture() {
    private fun shows(text: String) = rule.waitUntil(10_000) { texts().any { text in it } }

    @Test
    fun signsInOpensAnItemOfTheContentRowWithItsOverlaysGoesBackAndKeepsTheSession() {
        passSplash()
        rule.onNodeWithText("Get Started").assertExists()
        rule.waitUntil(10_000) { app.sync.state.configStatus == ConfigStatus.ACTIVE }
        signIn("5551234567", null)
        assertNotNull(app.component.auth.session.value)
        rule.onNodeWithText("MiLB").assertExists()
        rule.onNodeWithText("Live: Norfolk").assertExists()

        comment("game-1", "what a catch")
        open("Bisons at Mud Hens")
        assertTrue(texts().containsAll(listOf("0:00", "Play/Pause")))
        key(KEYCODE_DPAD_UP)
        shows("Bisons at Mud Hens")
        key(KEYCODE_BACK)
        key(KEYCODE_DPAD_RIGHT)
        shows("what a catch")
        key(KEYCODE_BACK)
        key(KEYCODE_BACK)
        shows("MiLB")

        // a kept session passes over the sign-in
        rule.activityRule.scenario.recreate()
        passSplash()
        shows("MiLB")
        rule.onNodeWithText("Get Started").assertDoesNotExist()
    }
}
