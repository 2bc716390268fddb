package channel

import logging.Logger
import messages.StatusMessage
import messages.SyncMessage

/** Told of each message a sync client receives. */
interface MessageListener {
    fun onMessage(message: SyncMessage?)
}

/** A Cast custom channel, by its namespace [name]; logs what goes over it. */
class MessageChannel(@JvmField val name: String) {
    fun logEvent(event: String) {
        Logger.verbose(TAG, "[$event] $name")
    }

    fun logMessage(event: String, message: StatusMessage) {
        Logger.verbose(TAG, "[$event] $name $message")
    }

    private companion object {
        const val TAG = "VZBSDK::GCTVCustomChannel"
    }
}
