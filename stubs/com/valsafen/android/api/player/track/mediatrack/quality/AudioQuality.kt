// Stand-in for the video-player SDK's public audio-quality interface (not served by any registry).
package com.valsafen.android.api.player.track.mediatrack.quality

/** One format of an audio track. */
interface AudioQuality {
    val id: String
    val bandwidth: Long
    val codecs: String?
    val channelCount: Long
    val samplingRate: Long
}
