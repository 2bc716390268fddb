package com.valsafen.android.internal.track

import androidx.media3.common.C
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.player.media3.Media3Player
import com.valsafen.android.internal.text.TimecodeMetadata
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * A [MetadataTrackAdapter] which copies timecode metadata from the player onto
 * the text track via a custom cue that contains the timecode of a [TimecodeMetadata]
 */
@UnstableApi
class TimecodeTrackAdapter(player: Media3Player, trackGroup: Tracks.Group) :
    MetadataTrackAdapter<TimecodeMetadata>(
        player,
        trackGroup,
        TextTrackType.TIMECODE,
    ) {

    override fun onMetadata(entry: TimecodeMetadata, presentationTime: Duration) {
        // Throws IllegalStateException for a presentation time equal to TIME_UNSET read as
        // microseconds, so every cue has a real start.
        check(presentationTime != C.TIME_UNSET.toDuration(DurationUnit.MICROSECONDS))
        val cue = TimecodeCue(
            presentationTime, entry.getTimeCode()
        )
        track.addCue(cue)
        // Only raises the state; a state ordered at or after LOADED is left unchanged, so repeated
        // entries do not reset it.
        if (track.readyState < TextTrackReadyState.LOADED) {
            track.readyState = TextTrackReadyState.LOADED
        }
    }
}
