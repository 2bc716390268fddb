package messages

import org.json.JSONObject
import selection.TrackSelection

/** The header of a sync message: its number in the session, the session's start time and id. */
class MessageHeader {
    @JvmField
    var sequence: Int = 0

    @JvmField
    var timestamp: String? = null

    @JvmField
    var sessionId: String? = null
}

/** A message between a sender and the TV: its [type] and [kind], header and [body]; [senderId] of a received one. */
open class SyncMessage(@JvmField var type: String? = null, @JvmField var kind: String? = null) {
    @JvmField
    val header = MessageHeader()

    @JvmField
    var body: JSONObject = JSONObject()

    @JvmField
    var senderId: String? = null

    override fun toString(): String = "${javaClass.simpleName}(type=$type, kind=$kind, seq=${header.sequence}, sender=$senderId, body=$body)"
}

/** What the TV tells senders of the video: its info, status, text tracks and ad status. */
open class StatusMessage(type: String? = null, kind: String? = null) : SyncMessage(type, kind) {
    @JvmField var title: String? = null
    @JvmField var subTitle: String? = null
    @JvmField var desc: String? = null
    @JvmField var imageUrl: String? = null
    @JvmField var dvrSupported: Boolean = false
    @JvmField var videoId: String? = null
    @JvmField var category: String? = null
    @JvmField var live: Boolean = false
    @JvmField var status: String? = null
    @JvmField var duration: Int = 0
    @JvmField var position: Int = 0
    @JvmField var textTrackSelection: TrackSelection = TrackSelection(0)
    @JvmField var adStatus: String? = null
    @JvmField var adDuration: Int = 0
    @JvmField var adPosition: Int = 0
    @JvmField var adQuality: Int = 0

    override fun toString(): String = super.toString() + " video=$videoId status=$status $position/$duration ad=$adStatus"
}

/** The TV's answer to a sender's HELLO, and its goodbye when it disconnects. */
class OllehMessage : StatusMessage("rsp", "OLLEH")

/** A text track as senders see it. */
class TextTrack(@JvmField val screenTrackId: String?, @JvmField val languageCode: String?)
