package app.ui.drag

import android.content.Context
import android.view.MotionEvent
import android.view.View

/** A view that replays its last pointer event ([lastEvent], at [lastEventTime]) while a gesture is held. */
open class DragView(context: Context) : View(context) {
    var lastEvent: MotionEvent? = null
    var lastEventTime = 0L

    /** Sends a copy of [event] with [action] at [eventTime]: hover moves as generic motion, the rest as touch. */
    fun dispatchEvent(event: MotionEvent, action: Int, eventTime: Long, forceHover: Boolean) {
        val copy = MotionEvent.obtain(event.downTime, eventTime, action, event.x, event.y, event.metaState)
        try {
            if (forceHover || action == MotionEvent.ACTION_HOVER_MOVE) dispatchGenericMotionEvent(copy) else dispatchTouchEvent(copy)
        } finally {
            copy.recycle()
        }
    }
}
