package app.player.state

/** Where playback is, in seconds: the content's [position] and [duration], and the ad's while one plays ([adPlaying]). */
class PlaybackInfo(
    val adPlaying: Boolean,
    val adDuration: Double,
    val adPosition: Double,
    val position: Double,
    val duration: Double,
)
