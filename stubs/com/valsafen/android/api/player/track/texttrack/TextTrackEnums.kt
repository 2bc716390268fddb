// Stand-in for the video-player SDK's text-track enums (not served by any registry).
package com.valsafen.android.api.player.track.texttrack

/** The HTML5 kind of a text track, with its name. */
enum class TextTrackKind(val type: String) { METADATA("metadata") }

enum class TextTrackMode { DISABLED, HIDDEN, SHOWING }

/** In order: a track only moves forward from NONE through LOADING to LOADED, or ends in ERROR. */
enum class TextTrackReadyState { NONE, LOADING, LOADED, ERROR }

/** The format a text track's cues come from. */
enum class TextTrackType { NONE, SRT, TTML, WEBVTT, EMSG, ID3, TIMECODE }
