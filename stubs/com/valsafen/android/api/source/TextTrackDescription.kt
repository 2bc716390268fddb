// Stand-in for the video-player SDK's public TextTrackDescription (not served by any registry).
package com.valsafen.android.api.source

import com.valsafen.android.api.player.track.texttrack.TextTrackType

/** A side-loaded text track of a source: where its cues are and their format. */
data class TextTrackDescription(val src: String, val format: TextTrackType = TextTrackType.NONE) {
    companion object
}
