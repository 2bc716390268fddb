// Stand-in for the video-player SDK's obfuscated content-player registry initializer (not served by any registry);
// 001_app's ServiceFactory (selector 21) reads it.
package com.valsafen.android.internal.player

/** A new, empty registry of content-player factories. */
object u_2 {
    @JvmStatic
    fun f(): ContentPlayerRegistry = ContentPlayerRegistry()
}
