// Stand-in for the video-player SDK's track-selection mutation counter helper (not served by any registry).
package com.valsafen.android.internal.abr

import com.valsafen.android.internal.player.media3.Media3Player

object TrackSelectionMutations {
    /** Sets [target]'s pending-mutation count to [source]'s count plus [delta]. */
    fun adjust(source: Media3Player, delta: Int, target: Media3Player) {
        target.pendingTrackSelectionMutations = source.pendingTrackSelectionMutations + delta
    }
}
