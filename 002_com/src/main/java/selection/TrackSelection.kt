package selection

/** The text tracks a status message offers ([available]) and the one shown ([currentTrack]). */
class TrackSelection(@JvmField val kind: Int) {
    @JvmField
    var available: ArrayList<*> = ArrayList<Any?>()

    @JvmField
    var currentTrack: Any? = null
}
