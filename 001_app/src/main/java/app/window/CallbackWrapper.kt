package app.window

import android.view.KeyEvent
import android.view.Window
import app.listener.WindowListener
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
