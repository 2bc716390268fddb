package app.player

/** Server-side ad insertion stream. */
data class DaiAdSource(
    val assetKey: String,
    /** Expected content length in seconds. */
    val contentLengthSec: Long,
    /** Optional Freewheel-specific configuration. */
    val freewheelConfig: FreewheelConfig?
) : AdSource() {

    /**
     * Lists all three fields. An absent freewheelConfig prints as "null".
     */
    override fun toString(): String =
        "Dai(assetKey=" + assetKey + ", contentLengthSec=" + contentLengthSec + ", freewheelConfig=" + freewheelConfig + ")"
}
