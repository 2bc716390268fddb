// Stand-in for the video-player SDK's obfuscated HLS default (not served by any registry); 001_app's ServiceFactory
// (selector 14) reads it.
package com.valsafen.android.internal.hls

/** The URLs taken for HLS playlists: those ending in .m3u8, before any query. */
object d_2 {
    @JvmStatic
    fun a(): Regex = Regex("""(?i)\.m3u8(\?.*)?$""")
}
