/*
 * Drives the integration player behind a ValsaFenView, which keeps one integration per type
 * ordered by priority, chains routable integrations between itself and the base player, and holds
 * errors until reset. basePlayer is the forwarded player captured before any integration is added,
 * so it is the bottom of that chain. Each test gets a fresh view, because JUnit builds a new
 * instance for each test.
 */
package com.valsafen.android.internal.integration

import androidx.test.core.app.ApplicationProvider
import com.valsafen.android.api.*
import com.valsafen.android.api.IntegrationType.*
import com.valsafen.android.api.event.player.ErrorEvent
import com.valsafen.android.internal.player.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IntegrationPlayerTest {
    private val player = ValsaFenView(ApplicationProvider.getApplicationContext()).player as IntegrationPlayer
    private val basePlayer = player.forwardedPlayer

    private class Plain(override val type: IntegrationType) : Integration

    /**
     * Routable fake: backingPlayer is lateinit, so the player must assign it before setup runs or
     * the swap throws; destroy runs the callback first and only then marks itself destroyed.
     */
    private class Routable(override val type: IntegrationType, base: ContentPlayer) : RoutableIntegration {
        override val contentPlayer = ForwardingPlayer(base)
        override lateinit var backingPlayer: ContentPlayer
        var destroyed = false
        override fun setup() = contentPlayer.swapPlayer(backingPlayer)
        override fun destroy(detachOnly: Boolean, callback: () -> Unit) = callback().also { destroyed = true }
    }

    @Test
    fun classPathIntegrationsSortedByPriority() {
        listOf(DVR, GOOGLE_IMA, THEO_LIVE, ANALYTICS).forEach { player.addIntegration(Plain(it)) }
        val ima = Plain(GOOGLE_IMA)
        player.addIntegration(ima)
        // CAST is present though never added, coming from CastIntegrationFactory on the test class
        // path; the second GOOGLE_IMA replaced the first, leaving five entries sorted by type
        // rather than by order of adding.
        assertEquals(listOf(THEO_LIVE, CAST, GOOGLE_IMA, ANALYTICS, DVR), player.integrations.map { it.type })
        assertSame(ima, player.getIntegration(GOOGLE_IMA))
        player.removeIntegration(ima)
        assertNull(player.getIntegration(GOOGLE_IMA))
    }

    @Test
    fun routesThroughRoutableIntegrations() {
        val millicast = Routable(MILLICAST, basePlayer)
        val live = Routable(THEO_LIVE, basePlayer)
        player.addIntegration(millicast)
        player.addIntegration(live)
        // With these two, the player forwards to live's content player, live backs onto
        // millicast's content player, and millicast backs onto the original player.
        assertSame(live.contentPlayer, player.forwardedPlayer)
        assertSame(millicast.contentPlayer, live.backingPlayer)
        assertSame(basePlayer, millicast.backingPlayer)

        player.removeIntegration(live)
        assertTrue(live.destroyed)
        assertSame(millicast.contentPlayer, player.forwardedPlayer)
    }

    @Test
    fun errorsUntilResetThenDestroy() {
        val heard = mutableListOf<String?>()
        player.errorListeners.add { heard.add(it.errorObject.message) }
        player.dispatchErrorEvent(ErrorEvent(Exception("ad request failed")))
        assertEquals("ad request failed", player.getError())
        assertEquals(listOf("ad request failed"), heard)
        player.reset(null)
        assertNull(player.getError())

        val routable = Routable(MILLICAST, basePlayer)
        player.addIntegration(routable)
        var done = false
        player.destroy(false) { done = true }
        assertTrue(done && player.isDestroyed)
        assertEquals(emptyList<Integration>(), player.integrations)
    }
}
