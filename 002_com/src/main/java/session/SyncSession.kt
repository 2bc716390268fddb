package session

import channel.MessageChannel

/**
 * A sync session over one [channel]. The first message sent fixes [startTimestamp] and [sessionId];
 * [sequence] -1 means no message has been sent.
 */
class SyncSession(@JvmField val channel: MessageChannel) {
    @JvmField
    var startTimestamp: String? = null

    @JvmField
    var sessionId: String? = null

    @JvmField
    var sequence: Int = -1
}
