// Stand-in for the video-player SDK's audio quality (not served by any registry).
package com.valsafen.android.internal.player.track.mediatrack.quality

import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality

class AudioQualityImpl(
    id: String,
    val uid: Int,
    label: String?,
    bandwidth: Long,
    codecs: String?,
    channelCount: Long,
    samplingRate: Long,
) : AudioQuality {
    override var id = id; private set
    var label = label; private set
    override var bandwidth = bandwidth; private set
    override var codecs = codecs; private set
    override var channelCount = channelCount; private set
    override var samplingRate = samplingRate; private set

    fun update(id: String, label: String?, bandwidth: Long, codecs: String?, channelCount: Long, samplingRate: Long) {
        this.id = id
        this.label = label
        this.bandwidth = bandwidth
        this.codecs = codecs
        this.channelCount = channelCount
        this.samplingRate = samplingRate
    }
}
