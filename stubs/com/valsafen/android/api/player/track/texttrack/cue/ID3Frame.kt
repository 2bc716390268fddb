// Stand-in for the video-player SDK's ID3 frame as its cues carry it (not served by any registry).
package com.valsafen.android.api.player.track.texttrack.cue

/** One ID3 frame: its four-letter id and its text (a text, comment or URL frame's value). */
data class ID3Frame(val id: String, val text: String)
