// Stand-in for the video-player SDK's track and cue id counters (not served by any registry).
package com.valsafen.android.internal.player.track

import java.util.concurrent.atomic.AtomicInteger

/** Process-wide unique ids for tracks and for cues. */
object TrackIds {
    private val trackUids = AtomicInteger()
    private val cueUids = AtomicInteger()

    fun nextTrackUid(): Int = trackUids.incrementAndGet()
    fun nextCueUid(): Int = cueUids.incrementAndGet()
}
