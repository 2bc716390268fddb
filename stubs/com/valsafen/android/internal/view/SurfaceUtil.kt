// Stand-in for the video-player SDK's surface helper (not served by any registry).
package com.valsafen.android.internal.view

import android.graphics.Color
import android.view.Surface

class SurfaceUtil {
    /** Paints the surface black; false when it cannot be drawn on now (e.g. a producer holds it). */
    fun clear(surface: Surface): Boolean = try {
        val canvas = surface.lockCanvas(null)
        canvas.drawColor(Color.BLACK)
        surface.unlockCanvasAndPost(canvas)
        true
    } catch (e: RuntimeException) {
        false
    }
}
