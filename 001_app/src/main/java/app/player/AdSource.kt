package app.player

/** How a playback gets its ads. */
sealed class AdSource

/** Freewheel's settings for a server-side ad stream. */
class FreewheelConfig
