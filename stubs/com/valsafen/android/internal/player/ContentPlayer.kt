// Stand-in for the video-player SDK's content-player layer (ContentPlayer and its registry, ForwardingPlayer);
// not served by any registry.
package com.valsafen.android.internal.player

import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.event.player.ErrorEvent
import com.valsafen.android.api.player.Player
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.util.ResultCallback
import java.util.concurrent.CopyOnWriteArrayList

/** A player that plays a source: the base Media3 player, or an integration's own player. */
interface ContentPlayer : Player {
    fun getError(): String?
    fun reset(callback: ResultCallback<Void>?)
    fun setSource(source: SourceDescription?, config: ValsaFenConfig, callback: ResultCallback<Void>?)
    fun destroy(detachOnly: Boolean, callback: ResultCallback<Void>?)
}

fun interface ContentPlayerErrorDispatcher {
    fun dispatchErrorEvent(event: ErrorEvent)
}

/** An integration that can make content players for sources it handles. */
interface ContentPlayerFactory

/** No integration here makes its own content player, so nothing needs keeping. */
class ContentPlayerRegistry {
    fun register(factory: ContentPlayerFactory) {}
    fun unregister(factory: ContentPlayerFactory) {}
}

/** Forwards every call to its current content player, which [swapPlayer] replaces. */
open class ForwardingPlayer(private var player: ContentPlayer) : ContentPlayer {
    var isDestroyed = false
        private set
    val forwardedPlayer: ContentPlayer get() = player
    val errorListeners = CopyOnWriteArrayList<(ErrorEvent) -> Unit>()

    fun swapPlayer(newPlayer: ContentPlayer) {
        player = newPlayer
    }

    fun assertAlive() {
        check(!isDestroyed) { "The player is destroyed" }
    }

    fun dispatchEvent(event: ErrorEvent) {
        errorListeners.forEach { it(event) }
    }

    override fun getError(): String? = player.getError()
    override fun getIntegration(integrationType: IntegrationType): Integration? = player.getIntegration(integrationType)
    override fun addIntegration(integration: Integration) = player.addIntegration(integration)
    override fun removeIntegration(integration: Integration) = player.removeIntegration(integration)
    override fun reset(callback: ResultCallback<Void>?) = player.reset(callback)

    override fun setSource(source: SourceDescription?, config: ValsaFenConfig, callback: ResultCallback<Void>?) =
        player.setSource(source, config, callback)

    override fun destroy(detachOnly: Boolean, callback: ResultCallback<Void>?) {
        isDestroyed = true
        player.destroy(detachOnly, callback)
    }
}
