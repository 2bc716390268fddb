package app.window

import android.app.Activity
import android.view.KeyEvent
import android.view.Window
import app.content.ContentDispatcher
import app.listener.WindowListener
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArraySet

/** The listeners of one window. */
class ListenerSet {
    @JvmField
    val items = CopyOnWriteArraySet<WindowListener>()
}

/** Stands in front of a window's [original] callback: key events go to the [listeners] first. */
class CallbackWrapper(@JvmField val original: Window.Callback) : Window.Callback by original {
    @JvmField
    val listeners = ListenerSet()

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        listeners.items.forEach { it.onKeyEvent(event) }
        return original.dispatchKeyEvent(event)
    }
}

/**
 * Adds [listener] to [activity]'s window (a ContentDispatcher of the activity-callbacks kinds): the
 * first listener puts a [CallbackWrapper] in front of the window's callback.
 */
fun ContentDispatcher.addActivityListener(activity: Activity, listener: WindowListener) {
    @Suppress("UNCHECKED_CAST")
    val activityCallbacks = delegate as WeakHashMap<Activity, CallbackWrapper>
    val wrapper = activityCallbacks.getOrPut(activity) {
        CallbackWrapper(activity.window.callback).also { activity.window.callback = it }
    }
    wrapper.listeners.items.add(listener)
}
