// Stand-in for the video-player SDK's base of media-track adapters (not served by any registry).
package com.valsafen.android.internal.track

import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import com.valsafen.android.internal.player.media3.Media3Player
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl

/** Exposes one Media3 track group as a [MediaTrackImpl]; a new group of the same content replaces it on update. */
abstract class MediaTrackAdapter<Q>(val player: Media3Player, trackGroup: Tracks.Group) : MediaTrackImpl.Adapter {
    var trackGroup: Tracks.Group = trackGroup
        private set
    val mediaTrackGroup: TrackGroup get() = trackGroup.mediaTrackGroup
    abstract val track: MediaTrackImpl<Q>
    private var qualityIds = 0

    val isEnabled: Boolean get() = track.isEnabled

    /** The target quality's index, or every supported index of the group when none is set. */
    val selectedTracks: List<Int>
        get() = track.targetQuality?.let { listOf(track.qualities.indexOf(it)) }
            ?: (0 until trackGroup.length).filter { trackGroup.isTrackSupported(it) }

    fun matchesOverride(override: TrackSelectionOverride?): Boolean = override?.mediaTrackGroup == mediaTrackGroup

    fun nextQualityId(): Int = qualityIds++

    override fun applySelection() {}

    /** Called after [update] with the new group's formats in place. */
    open fun updateQualities() {}

    fun update(trackGroup: Tracks.Group) {
        this.trackGroup = trackGroup
        updateQualities()
    }
}
