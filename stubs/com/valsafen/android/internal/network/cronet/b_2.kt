// Stand-in for the video-player SDK's obfuscated Cronet check (not served by any registry); 001_app's ServiceFactory
// (selector 16) reads it.
package com.valsafen.android.internal.network.cronet

/** Whether the Cronet network stack is on the class path. */
object b_2 {
    @JvmStatic
    fun c(): Boolean = runCatching { Class.forName("org.chromium.net.CronetEngine") }.isSuccess
}
