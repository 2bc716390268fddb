package app.player

/** How a playback gets its ads. */
sealed class AdSource

/** A playback without ads. */
data object NoAds : AdSource()

/** Freewheel's settings for a server-side ad stream. */
class FreewheelConfig
