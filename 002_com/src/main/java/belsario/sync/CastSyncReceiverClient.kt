package belsario.sync

import android.content.Context
import channel.MessageChannel
import com.google.android.gms.cast.tv.CastReceiverContext
import json.JsonMapper
import logging.Logger
import messages.OllehMessage
import remote.ReceiverInfo
import session.SyncSession

/**
 * The sync receiver on a Cast custom channel: [connect] opens a session on the receiver's namespace; each
 * message from a sender goes to the observers, and a HELLO gets an OLLEH back.
 */
class CastSyncReceiverClient(context: Context) : BaseSyncReceiverClient(context) {
    override fun connect(receiverInfo: ReceiverInfo, connectListener: ConnectListener?) {
        val channel = MessageChannel(receiverInfo.namespace)
        session = SyncSession(channel)
        CastReceiverContext.getInstance().setMessageReceivedListener(channel.name) { _, senderId, text -> receive(senderId, text) }
        channel.logEvent("CNCT")
        connectionState = 2
        connectListener?.onConnectionStateChanged(connectionState)
    }

    private fun receive(senderId: String?, text: String) {
        val message = try {
            JsonMapper.fromJson(text)
        } catch (e: org.json.JSONException) {
            return Logger.error(TAG, "Unreadable message from $senderId: $text")
        }
        message.senderId = senderId
        onMessage(message)
        if (message.kind.equals("HELLO", ignoreCase = true)) {
            val answer = OllehMessage()
            sendMessage(answer, MessageCallback(answer, 0))
        }
    }

    companion object {
        /** The Cast custom channel the sync receiver listens on. */
        const val NAMESPACE = "urn:x-cast:tv.belsario.sync"
        private const val TAG = "VZBSDK_BaseSyncReceiverClient"
    }
}
