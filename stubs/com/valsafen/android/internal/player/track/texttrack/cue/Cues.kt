// Stand-in for the video-player SDK's text-track cues (not served by any registry).
package com.valsafen.android.internal.player.track.texttrack.cue

import androidx.media3.extractor.metadata.emsg.EventMessage
import com.valsafen.android.api.player.track.texttrack.cue.ID3Frame
import com.valsafen.android.internal.player.track.TrackIds
import org.json.JSONObject
import kotlin.time.Duration
import kotlin.time.DurationUnit

/** A cue active from [startTime] to [endTime], in seconds. */
open class TextTrackCueImpl(val id: String, val uid: Int, val startTime: Double, var endTime: Double)

class Id3Cue(id: String, uid: Int, startTime: Double, endTime: Double, val frame: ID3Frame) :
    TextTrackCueImpl(id, uid, startTime, endTime)

class EmsgCue(id: String, uid: Int, startTime: Double, endTime: Double, val event: EventMessage) :
    TextTrackCueImpl(id, uid, startTime, endTime) {
    constructor(id: String, uid: Int, startTime: Duration, endTime: Duration, event: EventMessage) :
        this(id, uid, startTime.toDouble(DurationUnit.SECONDS), endTime.toDouble(DurationUnit.SECONDS), event)
}

class DataCue(id: String, startTime: Double, endTime: Double, val content: JSONObject) :
    TextTrackCueImpl(id, TrackIds.nextCueUid(), startTime, endTime)
