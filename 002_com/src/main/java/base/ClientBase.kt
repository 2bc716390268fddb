package base

import adapter.AppAdapter
import app.TvApp
import channel.MessageListener
import messages.SyncMessage
import options.InitOptions
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The base of the sync SDK's clients (R8 merged two under this name). A sync client is made with an int and
 * its [payload] is the set of observers that [dispatchMessage] tells of each message; the init delegate is
 * made with its SDK context, which becomes the [payload], and overrides the init calls.
 */
open class ClientBase(@JvmField val payload: Any?) {
    constructor(kind: Int) : this(CopyOnWriteArraySet<MessageListener>())

    fun dispatchMessage(message: SyncMessage?) {
        (payload as Set<*>).forEach { (it as MessageListener).onMessage(message) }
    }

    open fun initCore(application: TvApp, appAdapter: AppAdapter?, options: InitOptions?) {}

    open fun onApplicationCreated(application: TvApp) {}

    open fun getState(): Any? = null
}
