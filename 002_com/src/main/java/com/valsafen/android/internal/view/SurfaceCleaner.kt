/*
 * Clears a Surface through SurfaceUtil. If the first attempt reports failure, it tries once more
 * 50 ms later on the main thread and ignores that result.
 */
package com.valsafen.android.internal.view

import android.os.Handler
import android.os.Looper
import android.view.Surface

internal class SurfaceCleaner (
    private val surfaceUtil: SurfaceUtil = SurfaceUtil(),
    private val mainThreadHandler: Handler = Handler(Looper.getMainLooper())
){
    private fun clearSurface(surface: Surface) {
        surfaceUtil.clear(surface)
    }

    fun clean(surface: Surface) {
        if (!surfaceUtil.clear(surface)) {
            mainThreadHandler.postDelayed(
                { clearSurface(surface) },
                50
            )
        }
    }
}
