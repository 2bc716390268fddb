// Stand-in for the video-player SDK's app-lifecycle tracking (not served by any registry).
package com.valsafen.android.internal.util.lifecycle

import java.util.concurrent.CopyOnWriteArraySet

/** An integration that wants to hear of the app's lifecycle. */
interface LifeCycleListener

class LifecycleManager {
    val listeners = CopyOnWriteArraySet<LifeCycleListener>()

    fun addListener(listener: LifeCycleListener) = listeners.add(listener)
    fun removeListener(listener: LifeCycleListener) = listeners.remove(listener)
}
