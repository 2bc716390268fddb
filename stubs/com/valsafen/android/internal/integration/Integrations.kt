// Stand-in for the video-player SDK's integration interfaces (not served by any registry).
package com.valsafen.android.internal.integration

import com.valsafen.android.api.Integration
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.internal.player.ContentPlayer

/** Makes one integration per view; implementations are Kotlin objects found by class name. */
interface IntegrationFactory {
    fun createIntegration(view: ValsaFenView): Integration
}

/**
 * An integration that plays through its own [contentPlayer], falling back to [backingPlayer] (the next
 * integration's player, or the base player) for what it does not play itself.
 */
interface RoutableIntegration : Integration {
    val contentPlayer: ContentPlayer
    var backingPlayer: ContentPlayer
    fun setup()
    fun destroy(detachOnly: Boolean, callback: () -> Unit)
}
