package video

/** The video a sync receiver plays, as senders are told of it. */
class VideoInfo(@JvmField val id: String?) {
    @JvmField var luid: String? = null
    @JvmField var category: String? = null
    @JvmField var live: Boolean = false
    @JvmField var title: String? = null
    @JvmField var subtitle: String? = null
    @JvmField var description: String? = null
    @JvmField var imageUrl: String? = null
    @JvmField var dvrSupported: Boolean = false
    @JvmField var source: String? = null
    @JvmField var textTracks: ArrayList<TrackInfo>? = null

    fun describe(): String = "VideoInfo(id=$id, luid=$luid, live=$live, title=$title)"

    override fun toString(): String = describe()
}

/** A text track of the video. */
class TrackInfo(@JvmField val screenTrackId: String?, @JvmField val languageCode: String?)

/**
 * The video's status: a code ([status], e.g. 5 playing, 8 interrupted, 10 unknown), [position] and [duration]
 * (ms) and which video it is ([id], [luid]). The video status monitor task calls the three [code],
 * [currentTime] and [totalTime].
 */
class VideoStatus(@JvmField var status: Int) {
    @JvmField var position: Int = -1
    @JvmField var duration: Int = -1
    @JvmField var rawCurrentTime: Int = -1
    @JvmField var rawTotalTime: Int = -1
    @JvmField var startTime: Long = -1L
    @JvmField var endTime: Long = -1L
    @JvmField var id: String? = null
    @JvmField var luid: String? = null
    @JvmField var source: String? = null

    constructor() : this(10)

    constructor(other: VideoStatus) : this(other.status) {
        position = other.position
        duration = other.duration
        rawCurrentTime = other.rawCurrentTime
        rawTotalTime = other.rawTotalTime
        startTime = other.startTime
        endTime = other.endTime
        id = other.id
        luid = other.luid
        source = other.source
    }

    var code: Int get() = status; set(value) { status = value }
    var currentTime: Int get() = position; set(value) { position = value }
    var totalTime: Int get() = duration; set(value) { duration = value }

    override fun toString(): String = "VideoStatus(status=$status, position=$position, duration=$duration, id=$id)"
}

/** The status of an ad: a code ([status]), [duration] and [position]; the raw player values beside them. */
class AdStatus {
    @JvmField var status: Int = 0
    @JvmField var duration: Int = 0
    @JvmField var position: Int = 0
    @JvmField var rawTotalTime: Double = 0.0
    @JvmField var rawCurrentTime: Double = 0.0

    var code: Int get() = status; set(value) { status = value }
    var totalTime: Int get() = duration; set(value) { duration = value }
    var currentTime: Int get() = position; set(value) { position = value }

    override fun toString(): String = "AdStatus(status=$status, position=$position, duration=$duration)"
}
