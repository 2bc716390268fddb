// Stand-in for the video-player SDK's app-lifecycle tracking (not served by any registry).
package com.valsafen.android.internal.util.lifecycle

/** An integration that wants to hear of the app's lifecycle. */
interface LifeCycleListener

/** No integration here acts on the app's lifecycle, so nothing needs keeping. */
class LifecycleManager {
    fun addListener(listener: LifeCycleListener) {}
    fun removeListener(listener: LifeCycleListener) {}
}
