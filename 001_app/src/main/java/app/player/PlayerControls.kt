package app.player

import androidx.media3.common.Player

/** Playback controls over a Media3 [player]; positions are in seconds. */
class PlayerControls(private val player: Player) {
    /** The end of the seekable window: the live edge of a live stream. */
    fun liveEdgePosition(): Double = player.duration.coerceAtLeast(0L) / 1000.0

    fun seekTo(seconds: Double) = player.seekTo((seconds * 1000).toLong())

    fun togglePlayPause() {
        if (player.isPlaying) player.pause() else player.play()
    }
}
