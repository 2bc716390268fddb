package belsario.sync

import video.VideoStatus

/** Decides whether a video status is sent to senders (the status monitor's sanitizer). */
interface Repository {
    fun isAllowed(status: VideoStatus, adPlaying: Boolean, dvrSupported: Boolean): Boolean
}

/** The sanitizer of a video on demand: drops a status that repeats the last one sent (code, position and duration). */
class VodSanitizer : Repository {
    @JvmField var lastStatus: VideoStatus? = null
    @JvmField var lastPosition: Int = -1
    @JvmField var lastDuration: Int = -1
    @JvmField var createdAt: Long = 0L

    override fun isAllowed(status: VideoStatus, adPlaying: Boolean, dvrSupported: Boolean): Boolean {
        if (status.status == lastStatus?.status && status.position == lastPosition && status.duration == lastDuration) return false
        lastStatus = VideoStatus(status)
        lastPosition = status.position
        lastDuration = status.duration
        return true
    }
}
