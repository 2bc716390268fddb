// Stand-in for the video-player SDK's player view and its config (not served by any registry). No licence key is
// made or checked here: the config carries none.
package com.valsafen.android.api

import android.content.Context
import android.widget.FrameLayout
import androidx.media3.exoplayer.ExoPlayer
import com.valsafen.android.api.player.Player
import com.valsafen.android.internal.ads.AdsManager
import com.valsafen.android.internal.cast.chromecast.ChromecastManager
import com.valsafen.android.internal.integration.IntegrationPlayer
import com.valsafen.android.internal.integration.addAutomaticIntegrations
import com.valsafen.android.internal.player.ContentPlayerRegistry
import com.valsafen.android.internal.player.media3.Media3Player
import com.valsafen.android.internal.util.lifecycle.LifecycleManager

/** Player settings; the SDK reads them when a source is set. */
class ValsaFenConfig

/**
 * A view that owns a player: an ExoPlayer wrapped as the content player, under an [IntegrationPlayer] that
 * gets every integration factory found on the class path.
 */
open class ValsaFenView(context: Context, val config: ValsaFenConfig = ValsaFenConfig()) : FrameLayout(context) {
    val player: Player = IntegrationPlayer(
        Media3Player(ExoPlayer.Builder(context).build()),
        LifecycleManager(), AdsManager(), ChromecastManager(), ContentPlayerRegistry())

    init {
        addAutomaticIntegrations()
    }
}
