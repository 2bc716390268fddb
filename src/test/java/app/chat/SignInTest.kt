/*
 * Tests GlobalIdPoller and TvSignInClient on a session from SignInServer, which signedIn gets by
 * sending a code and verifying it. runTest's virtual clock makes the poll's waits instant, yet
 * currentTime still measures them.
 */
package app.chat

import com.clerk.api.network.serialization.successOrNull
import com.clerk.api.session.fetchToken
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.runTest
import model.SignInResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.api.BackendServer
import stub.signin.SignInServer

/** The global-id poll on virtual time, and the TV sign-in against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val phone = "+15551234567"
    private val server = SignInServer()

    private suspend fun signedIn() = server.run {
        sendCode(phone)
        // last() picks the newest code sent to that number.
        verifyCode(phone, outbox.getValue(phone).last())
    }

    @Test
    fun pollIsReadyOnTheFirstTokenThatCarriesTheGlobalId() = runTest {
        val session = signedIn()
        val results = mutableListOf<SignInResult>()
        // Launched so that advanceTimeBy can move the clock past two polls before the claim is
        // given.
        val poll = launch { GlobalIdPoller(session).poll { results += it } }
        advanceTimeBy(2_000) // the tokens at 0 s and 1.5 s had no global id
        server.giveGlobalId(phone, SignInServer.GLOBAL_ID_CLAIM, "global-7")
        poll.join()
        assertEquals(listOf(SignInResult.SessionReady(session.id, "global-7")), results)
        assertEquals(3_000, currentTime) // the third token
    }

    @Test
    fun pollTimesOutAfterFortyMisses() = runTest {
        val results = mutableListOf<SignInResult>()
        GlobalIdPoller(signedIn()).poll { results += it }
        assertEquals(listOf(SignInResult.PollTimeout("global_id_timeout")), results)
        // Forty waits of 1.5 s, the spacing the first test shows, come to 60 000 ms.
        assertEquals(60_000, currentTime)
    }

    @Test
    fun tvSignInMapsTheAnswerAndFailsAsAResult() = runTest {
        val session = signedIn()
        val client = TvSignInClient(BackendServer())
        // The session's own token is sent as is. A malformed one below gives a failed Result
        // rather than a throw.
        val jwt = session.fetchToken().successOrNull()!!.jwt
        assertEquals(SignInResult.SessionReady(session.id, "global-1"), client.signIn(jwt).getOrThrow())
        assertTrue(client.signIn("not.a-token").isFailure)
    }
}
