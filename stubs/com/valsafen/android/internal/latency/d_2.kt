// Stand-in for the video-player SDK's obfuscated live-latency default (not served by any registry); 001_app's
// ServiceFactory (selector 15) reads it.
package com.valsafen.android.internal.latency

import androidx.media3.exoplayer.DefaultLivePlaybackSpeedControl
import androidx.media3.exoplayer.LivePlaybackSpeedControl

/** Media3's live speed control with its default settings: how playback keeps to the live offset. */
object d_2 {
    @JvmStatic
    fun a(): LivePlaybackSpeedControl = DefaultLivePlaybackSpeedControl.Builder().build()
}
