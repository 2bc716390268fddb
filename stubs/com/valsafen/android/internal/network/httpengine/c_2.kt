// Stand-in for the video-player SDK's obfuscated HttpEngine check (not served by any registry); 001_app's
// ServiceFactory (selector 17) reads it.
package com.valsafen.android.internal.network.httpengine

import android.os.Build

/** Whether the platform's HttpEngine (Android 14, API 34) can be used. */
object c_2 {
    @JvmStatic
    fun c(): Boolean = Build.VERSION.SDK_INT >= 34
}
