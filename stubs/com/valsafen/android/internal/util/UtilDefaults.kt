// Stand-in for the video-player SDK's obfuscated utility initializers (not served by any registry); 001_app's
// ServiceFactory (selectors 24 and 25) reads them.
package com.valsafen.android.internal.util

import android.os.Handler
import android.os.Looper

/** The SDK's logger. */
object b_2 {
    @JvmStatic
    fun a(): Logger = Logger
}

/** A handler on the main thread, where the SDK calls back. */
object u_2 {
    @JvmStatic
    fun a(): Handler = Handler(Looper.getMainLooper())
}
