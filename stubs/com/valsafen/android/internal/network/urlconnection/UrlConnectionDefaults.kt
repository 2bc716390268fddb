// Stand-in for the video-player SDK's obfuscated URLConnection network defaults (not served by any registry);
// 001_app's ServiceFactory (selectors 18 and 19) reads them.
package com.valsafen.android.internal.network.urlconnection

import androidx.media3.datasource.DefaultHttpDataSource
import com.valsafen.android.internal.network.NetworkClient

/** A network client over plain URLConnection requests. */
object a_2 {
    @JvmStatic
    fun a(): NetworkClient = NetworkClient()
}

/** How long a connection may take to open, in milliseconds (Media3's default). */
object e_2 {
    @JvmStatic
    fun c(): Int = DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS
}
