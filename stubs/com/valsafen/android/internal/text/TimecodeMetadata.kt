// Stand-in for the video-player SDK's timecode metadata entry (not served by any registry).
package com.valsafen.android.internal.text

import androidx.media3.common.Metadata

/** A timecode that a stream carries with a sample. */
class TimecodeMetadata(private val timeCode: Long) : Metadata.Entry {
    fun getTimeCode(): Long = timeCode
}
