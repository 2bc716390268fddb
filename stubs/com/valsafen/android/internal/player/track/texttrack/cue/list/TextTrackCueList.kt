// Stand-in for the video-player SDK's cue list of a text track (not served by any registry).
package com.valsafen.android.internal.player.track.texttrack.cue.list

import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueImpl
import com.valsafen.android.internal.util.ListUtils

/** Cues kept in start-time order; cues with the same start keep the order they were added in. */
class TextTrackCueList {
    private val cues = ArrayList<TextTrackCueImpl>()

    fun asList(): List<TextTrackCueImpl> = cues
    fun first(): TextTrackCueImpl = cues.first()
    fun last(): TextTrackCueImpl = cues.last()

    /** The index of a cue with the same start time, or -(insertion point) - 1 when there is none. */
    fun findCueIndex(cue: TextTrackCueImpl): Int = cues.binarySearch(cue, b_2.a())

    fun add(cue: TextTrackCueImpl) {
        cues.add(ListUtils.binarySearchInsertIndex(cues, cue, b_2.a()), cue)
    }

    fun removeEndingBefore(time: Double) {
        cues.removeAll { it.endTime < time }
    }
}
