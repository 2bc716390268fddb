/*
 * Drives the launcher Activity through StartFixture's helpers. Each test waits out the splash,
 * signs in with the code the sign-in server put in its outbox, opens media cards and presses
 * remote keys. It then checks the screen texts, the Media3 item, the Cast sender's messages and
 * the stored session. Waits poll up to a timeout, since the sync SDK, chat and back end answer
 * asynchronously.
 */
package app

import android.view.KeyEvent.*
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import config.ConfigHolder
import config.ConfigStatus
import di.api
import di.auth
import di.authPreferences
import di.signIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import stub.api.BackendServer
import stub.signin.SignInServer

/** The program's start as a TV user meets it, over the stand-ins. */
class StartTest : StartFixture() {
    /**
     * Any on-screen text that contains text counts, so partial matches pass; after 10 s Compose's
     * waitUntil throws and the test fails.
     */
    private fun shows(text: String) = rule.waitUntil(10_000) { texts().any { text in it } }

    @Test
    fun signsInOpensAnItemOfTheContentRowWithItsOverlaysGoesBackAndKeepsTheSession() {
        passSplash()
        rule.onNodeWithText("Get Started").assertExists()
        rule.waitUntil(10_000) { app.sync.state.configStatus == ConfigStatus.ACTIVE }
        signIn("5551234567", null)
        assertNotNull(app.component.auth.session.value)
        assertEquals("global-1", app.component.authPreferences.getString("global_id", null))
        rule.onNodeWithText("MiLB").assertExists()
        rule.onNodeWithText("Live: Norfolk").assertExists()

        // This is published as another viewer before the item opens, and must later show in the
        // crowd chat that DPAD_RIGHT opens.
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

    @Test
    fun eachOpenedItemPlaysItsStreamOkPlaysThenPausesAndBackClosesOnlyTheStatsOverlay() {
        passSplash()
        signIn("5551234567", null)
        open("Iowa at Omaha")
        assertEquals("https://streams.invalid/game-2.m3u8", media3().currentMediaItem!!.localConfiguration!!.uri.toString())
        // Each element presses OK once and then reads playWhenReady, so the first press plays
        // (true) and the second pauses (false).
        assertEquals(listOf(true, false), List(2) { key(KEYCODE_DPAD_CENTER); media3().playWhenReady })
        key(KEYCODE_DPAD_UP)
        shows("Stats are unavailable right now")
        key(KEYCODE_BACK)
        rule.waitForIdle()
        // The player controls remain and the stats message is gone, so one BACK closed only the
        // overlay.
        assertTrue("Play/Pause" in texts() && texts().none { "unavailable" in it })
        key(KEYCODE_BACK)
        open("Bisons at Mud Hens")
        assertEquals("https://streams.invalid/game-1_a.m3u8", media3().currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test
    fun aCastSenderIsAnsweredAndHearsTheOpenedItemsStatusUntilThePlayerCloses() {
        // Only once the sync SDK has its address from the fixture's server does the sender's HELLO
        // get exactly one reply, OLLEH.
        rule.waitUntil(10_000) { ConfigHolder.ipv6Address == "127.0.0.1" }
        sender.send("""{"t":"req","k":"HELLO"}""")
        assertEquals("OLLEH", JSONObject(heard().single()).getString("k"))
        passSplash()
        signIn("5551234567", null)
        open("Bisons at Mud Hens")
        // heard(1) skips the OLLEH reply, so the first later message is the item's status, with id
        // game-1_a and a non-empty st.
        rule.waitUntil(10_000) { heard(1).isNotEmpty() }
        JSONObject(heard(1).first()).run { assertEquals("game-1_a", getString("id")); assertTrue(getString("st").isNotEmpty()) }
        key(KEYCODE_BACK)
        rule.waitUntil(10_000) { heard().last().contains("INTERRUPTED") }
        val closed = sender.received.size
        // After INTERRUPTED, 1.6 s of real time pass with no new message, so status reporting
        // stopped when the player closed.
        Thread.sleep(1_600)
        rule.waitForIdle()
        assertEquals(closed, sender.received.size)
    }

    @Test
    fun sendsForAFullNumberRefusesAWrongCodeBackKeepsTheNumberAndAGlobalIdNeverInTheClaimsSignsOut() {
        passSplash()
        val send = rule.onNode(hasText("Get Verification Code") and hasClickAction())
        // Nine digits keep the send button disabled, and the tenth enables it.
        press("555123456")
        send.assertIsNotEnabled()
        press("7")
        send.assertIsEnabled()
        send.performClick()
        rule.onNodeWithText("We sent a verification code to +1 (555) 123-4567").assertIsDisplayed()
        val code = (app.component.signIn as SignInServer).outbox.getValue("+15551234567").single()
        // Adding 1 modulo 10 to the first digit always makes a wrong code, e.g. 923456 becomes
        // 023456.
        press("${(code[0].digitToInt() + 1) % 10}" + code.drop(1))
        rule.onNodeWithText("Incorrect code, try again").assertIsDisplayed()
        assertNull(app.component.auth.session.value)
        key(KEYCODE_BACK)
        rule.onNodeWithText("Get Started").assertExists()
        rule.onNodeWithText("5551234567").assertExists()
        // the back end's global id never reaches the claims: the poll times out on the test clock
        (app.component.api as BackendServer).signInServer = null
        send.performClick()
        press((app.component.signIn as SignInServer).outbox.getValue("+15551234567").last())
        rule.onNodeWithText("Enter Code").assertExists()
        // Sixty seconds on the test clock let the global-id poll time out, which returns to Get
        // Started with no session.
        rule.mainClock.advanceTimeBy(60_000)
        shows("Get Started")
        assertNull(app.component.auth.session.value)
    }
}
