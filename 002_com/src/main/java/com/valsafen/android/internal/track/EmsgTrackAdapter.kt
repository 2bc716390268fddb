/*
 * Turns each emsg EventMessage delivered for its track group into an EmsgCue on the shared
 * metadata TextTrack, and marks the track loaded once any cue has arrived.
 */
package com.valsafen.android.internal.track

import androidx.media3.extractor.metadata.emsg.EventMessage
import androidx.media3.common.Tracks

import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.player.media3.Media3Player
import com.valsafen.android.internal.player.track.TrackIds
import com.valsafen.android.internal.player.track.texttrack.cue.EmsgCue

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class EmsgTrackAdapter(player: Media3Player, trackGroup: Tracks.Group) :
    MetadataTrackAdapter<EventMessage>(player, trackGroup, TextTrackType.EMSG) {

    override fun onMetadata(entry: EventMessage, time: Duration) {
        // The cue spans the message's own duration from the delivery time, so time 10 s with
        // durationMs 500 ends at 10.5 s.
        track.addCue(
            EmsgCue(
                id = "",
                uid = TrackIds.nextCueUid(),
                startTime = time,
                endTime = time + entry.durationMs.toDuration(DurationUnit.MILLISECONDS),
                event = entry))
        // Ready state is only ever raised here, never lowered.
        if (track.readyState < TextTrackReadyState.LOADED) {
            track.readyState = TextTrackReadyState.LOADED
        }
    }
}
