package app.listener

import android.view.KeyEvent

/** Sees each key event that reaches an activity's window, before the window's own callback. */
fun interface WindowListener {
    fun onKeyEvent(event: KeyEvent)
}
