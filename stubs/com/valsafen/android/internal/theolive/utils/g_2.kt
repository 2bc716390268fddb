// Stand-in for the video-player SDK's obfuscated live-channel JSON reader (not served by any registry); 001_app's
// ServiceFactory (selector 22) reads it.
package com.valsafen.android.internal.theolive.utils

import com.google.gson.Gson

/** The JSON reader for live-channel answers. */
object g_2 {
    @JvmStatic
    fun a(): Gson = Gson()
}
