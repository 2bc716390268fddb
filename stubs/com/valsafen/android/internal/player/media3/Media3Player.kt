// Stand-in for the video-player SDK's Media3 content player (not served by any registry): it plays sources on
// a real Media3 player and applies track selections to that player's TrackSelectionParameters.
package com.valsafen.android.internal.player.media3

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.Player as Media3CommonPlayer
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.TrackSelectionParameters
import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.util.ResultCallback

class Media3Player(val player: Media3CommonPlayer) : ContentPlayer {
    /** Track-selection changes this player is making itself, so track-change events they cause can be told apart. */
    var pendingTrackSelectionMutations = 0
    private val integrations = mutableMapOf<IntegrationType, Integration>()

    private fun updateParameters(change: TrackSelectionParameters.Builder.() -> Unit) {
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon().apply(change).build()
    }

    fun setAudioEnabled(enabled: Boolean) = updateParameters { setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, !enabled) }

    /** At most one audio override is in force; null clears it. */
    fun setAudioSelectionOverride(override: TrackSelectionOverride?) = updateParameters {
        clearOverridesOfType(C.TRACK_TYPE_AUDIO)
        override?.let { addOverride(it) }
    }

    val audioSelectionOverride: TrackSelectionOverride?
        get() = player.trackSelectionParameters.overrides.values.firstOrNull { it.type == C.TRACK_TYPE_AUDIO }

    /** Each override replaces the one of its group; one with no track indices turns that group off. */
    fun updateMetadataTrackSelections(overrides: List<TrackSelectionOverride>) = updateParameters {
        setTrackTypeDisabled(C.TRACK_TYPE_METADATA, false)
        overrides.forEach { addOverride(it) }
    }

    override fun getError(): String? = player.playerError?.message

    override fun reset(callback: ResultCallback<Void>?) {
        player.stop()
        player.clearMediaItems()
        callback?.onResult(null)
    }

    override fun setSource(source: SourceDescription?, config: ValsaFenConfig, callback: ResultCallback<Void>?) {
        if (source == null) {
            player.clearMediaItems()
        } else {
            player.setMediaItem(MediaItem.fromUri(source.src))
            player.prepare()
        }
        callback?.onResult(null)
    }

    override fun destroy(detachOnly: Boolean, callback: ResultCallback<Void>?) {
        if (!detachOnly) player.release()
        callback?.onResult(null)
    }

    override fun addIntegration(integration: Integration) {
        integrations[integration.type] = integration
    }

    override fun removeIntegration(integration: Integration) {
        integrations.remove(integration.type, integration)
    }

    override fun getIntegration(integrationType: IntegrationType): Integration? = integrations[integrationType]
}

object Media3Utils {
    fun getFormats(trackGroup: TrackGroup): List<Format> = List(trackGroup.length) { trackGroup.getFormat(it) }
}
