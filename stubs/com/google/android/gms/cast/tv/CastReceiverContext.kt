// Stand-in for play-services-cast-tv's CastReceiverContext (not served by any registry): messages with in-process Cast senders.
package com.google.android.gms.cast.tv

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stands in for the Cast TV receiver context of play-services-cast-tv (not served here): custom-channel
 * messages between this TV and the Cast senders connected to it, which here are [Sender]s in the same process.
 */
class CastReceiverContext private constructor() {
    fun interface MessageReceivedListener {
        fun onMessageReceived(namespace: String, senderId: String?, message: String)
    }

    /** A sender device connected on [namespace]: what it [send]s reaches that channel's listener; what it got is in [received]. */
    inner class Sender(val id: String, val namespace: String) {
        val received = CopyOnWriteArrayList<String>()

        fun send(message: String) {
            listeners[namespace]?.onMessageReceived(namespace, id, message)
        }
    }

    private val listeners = ConcurrentHashMap<String, MessageReceivedListener>()
    private val senders = CopyOnWriteArrayList<Sender>()

    fun connectSender(id: String, namespace: String): Sender = Sender(id, namespace).also { senders.add(it) }

    fun setMessageReceivedListener(namespace: String, listener: MessageReceivedListener) {
        listeners[namespace] = listener
    }

    fun removeMessageReceivedListener(namespace: String) {
        listeners.remove(namespace)
    }

    /** Sends [message] on [namespace] to its sender [senderId], or to every sender on it when that is null. */
    fun sendMessage(namespace: String, senderId: String?, message: String): Task<Void?> {
        senders.filter { it.namespace == namespace && (senderId == null || it.id == senderId) }.forEach { it.received.add(message) }
        return Tasks.forResult(null)
    }

    companion object {
        private val instance = CastReceiverContext()

        @JvmStatic
        fun getInstance(): CastReceiverContext = instance
    }
}
