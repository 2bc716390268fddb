// Stand-in for the video-player SDK's ABR strategy settings (not served by any registry).
package com.valsafen.android.api.abr

/** Which track to start on: the lowest (PERFORMANCE), the highest (QUALITY) or the best fit for a bitrate. */
enum class AbrStrategyType { PERFORMANCE, QUALITY, BANDWIDTH }

/** [bitrate] in bits per second; null means the bandwidth meter's estimate. */
class AbrStrategyMetadata(val bitrate: Long? = null)

class AbrStrategyConfiguration(val type: AbrStrategyType, val metadata: AbrStrategyMetadata? = null)
