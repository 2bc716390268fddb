package media

/** The track part of a status update: the video's text tracks ([items]). */
class TrackData(@JvmField val kind: Int) {
    @JvmField
    var items: List<Any?>? = null
}
