// Stand-in for the video-player SDK's public integration API (Integration, IntegrationType); the SDK is not served by any registry.
package com.valsafen.android.api

/** Something plugged into a player (ads, cast, analytics...); a player keeps at most one per [type]. */
interface Integration {
    val type: IntegrationType
}

enum class IntegrationType {
    GOOGLE_IMA, GOOGLE_DAI, ANALYTICS, AWS_MEDIATAILOR, THEO_ADS, MEDIA3, MILLICAST, THEO_LIVE, DVR, CAST,
}
