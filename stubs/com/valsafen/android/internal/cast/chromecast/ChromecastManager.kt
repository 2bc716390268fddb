// Stand-in for the video-player SDK's Chromecast manager (not served by any registry); no cast device is reached.
package com.valsafen.android.internal.cast.chromecast

import com.valsafen.android.api.Integration

/** The integration that casts the player's content; destroyed when it leaves the player. */
interface InternalCastIntegration : Integration {
    fun destroy()
}

class ChromecastManager {
    var castIntegration: InternalCastIntegration? = null
}
