package app.scroll

import android.view.View
import android.widget.AbsListView
import kotlin.math.sign

/**
 * The speed ramp of an auto-scroll (ms clock): it ramps up over [rampUpDuration] from [startTime] and, once
 * [stopTime] is set, down over [rampDownDuration] from [stopValue]. [deltaY] is the target speed (px/ms).
 */
class MaterialAnimator(val rampUpDuration: Int, val rampDownDuration: Int) {
    var startTime = Long.MIN_VALUE
    var stopTime = -1L
    var lastDeltaTime = 0L
    var stopValue = 0f
    var deltaY = 0f

    fun valueAt(time: Long): Float = when {
        time < startTime -> 0f
        stopTime < 0 || time < stopTime -> 0.5f * ((time - startTime) / rampUpDuration.toFloat()).coerceIn(0f, 1f)
        else -> (1 - stopValue) + stopValue * ((time - stopTime) / rampDownDuration.toFloat()).coerceIn(0f, 1f)
    }
}

/** Scrolls [listView] while a drag stays near its edge; TaskDispatcher kind 4 is one step. */
class AutoScroller(val listView: AbsListView, val ramp: MaterialAnimator) {
    val view: View get() = listView
    var animating = false
    var needsReset = false
    var needsCancel = false

    /** Scrolling has a speed and the list can still move that way. */
    fun shouldAnimate(): Boolean = ramp.deltaY != 0f && listView.canScrollList(ramp.deltaY.sign.toInt())
}
