/*
 * Converts ID3 frames into Id3Cue entries whose end time stays open until a later frame arrives,
 * so the cues follow one another without gaps. Before adding a cue, it closes the neighbouring
 * cues. The new cue ends where the next one starts, and earlier cues that share the preceding
 * start time end where the new one starts.
 */
package com.valsafen.android.internal.track

import androidx.media3.common.Tracks
import androidx.media3.extractor.metadata.id3.Id3Frame

import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.metadata.id3.toTheo
import com.valsafen.android.internal.player.media3.Media3Player
import com.valsafen.android.internal.player.track.TrackIds
import com.valsafen.android.internal.player.track.texttrack.cue.Id3Cue

import kotlin.time.Duration
import kotlin.time.DurationUnit

internal class Id3TrackAdapter(player: Media3Player, trackGroup: Tracks.Group) :
    MetadataTrackAdapter<Id3Frame>(player, trackGroup, TextTrackType.ID3) {

    override fun onMetadata(entry: Id3Frame, time: Duration) {
        val startTime = time.toDouble(DurationUnit.SECONDS)
        // Frames that toTheo cannot convert are dropped, with no cue added and no ready-state
        // change.
        val frame = entry.toTheo() ?: return
        val cue = Id3Cue(
            id = "",
            uid = TrackIds.nextCueUid(),
            startTime = startTime,
            endTime = Double.POSITIVE_INFINITY,
            frame = frame)
        val cues = track.cues
        val list = cues.asList()
        if (list.isNotEmpty()) {
            // When appending after the last start, every trailing cue sharing that start is
            // closed, so two cues at 5 s plus a new one at 8 s become 5 to 8 s, 5 to 8 s, then 8 s
            // to infinity.
            if (cues.last().startTime < cue.startTime) {
                // add cue at the end of the list
                val startTime = cue.startTime
                val t = list.last().startTime
                for (i in list.indices.reversed()) {
                    if (list[i].startTime == t) {
                        list[i].endTime = startTime
                    } else {
                        break
                    }
                }
            } else if (list.first().startTime > cue.startTime) {
                // add cue at the start of the list
                cue.endTime = list.first().startTime
            } else {
                // insert cue
                val foundIndex = cues.findCueIndex(cue)
                // A negative result encodes the insertion point as -(index)-1, so -3 means index
                // 2, with prev 1 and next 2; a non-negative result skips all end-time changes and
                // the cue keeps its infinite end.
                if (foundIndex < 0) {
                    val index = (-foundIndex) - 1
                    val prev = index - 1
                    val next = index
                    list.getOrNull(next)?.let { cue.endTime = it.startTime }
                    val prevCue = list.getOrNull(prev)
                    // Only a strictly earlier previous cue is closed, walking back over all cues
                    // that share its start time.
                    if (prevCue != null && prevCue.startTime < cue.startTime) {
                        // end the previous cues sharing the same start time at this cue's start
                        val startTime = cue.startTime
                        val t = list[prev].startTime
                        for (i in prev.downTo(0)) {
                            if (list[i].startTime == t) {
                                list[i].endTime = startTime
                            } else {
                                break
                            }
                        }
                    }
                }
            }
        }
        // The cue is added only after the neighbouring end times are settled, and on an empty
        // track it goes in open-ended as built.
        track.addCue(cue)
        if (track.readyState < TextTrackReadyState.LOADED) {
            track.readyState = TextTrackReadyState.LOADED
        }
    }
}
