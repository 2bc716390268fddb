// Stand-in for the video-player SDK's timecode cue (not served by any registry).
package com.valsafen.android.internal.track

import com.valsafen.android.internal.player.track.TrackIds
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueImpl
import kotlin.time.Duration
import kotlin.time.DurationUnit

/** The timecode of the sample presented at [time]; the cue marks that instant. */
class TimecodeCue(time: Duration, val timecode: Long) :
    TextTrackCueImpl("", TrackIds.nextCueUid(), time.toDouble(DurationUnit.SECONDS), time.toDouble(DurationUnit.SECONDS))
