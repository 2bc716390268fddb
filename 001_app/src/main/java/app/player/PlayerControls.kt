package app.player

import androidx.media3.common.C
import androidx.media3.common.Player
import app.player.state.PlaybackInfo

/** Playback controls over a Media3 [player]; positions are in seconds. */
class PlayerControls(private val player: Player) {
    /** A seek is under way: from the seek until the player is ready again. */
    @Volatile
    var seeking = false
        private set

    init {
        player.addListener(object : Player.Listener {
            override fun onPositionDiscontinuity(old: Player.PositionInfo, new: Player.PositionInfo, reason: Int) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) seeking = true
            }

            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_READY || state == Player.STATE_ENDED) seeking = false
            }
        })
    }

    /** The end of the seekable window: the live edge of a live stream. */
    fun liveEdgePosition(): Double = player.duration.coerceAtLeast(0L) / 1000.0

    fun seekTo(seconds: Double) = player.seekTo((seconds * 1000).toLong())

    /** Decides on what the player was asked to do: while a stream loads it is not playing yet. */
    fun togglePlayPause() {
        if (player.playWhenReady) player.pause() else player.play()
    }

    val ended: Boolean get() = player.playbackState == Player.STATE_ENDED

    /** Ready and not paused. */
    val playing: Boolean get() = player.isPlaying

    /** Loading without a seek. */
    val buffering: Boolean get() = player.playbackState == Player.STATE_BUFFERING && !seeking

    /** The content's and the current ad's times (an unknown duration counts as 0). */
    val playback: PlaybackInfo
        get() = PlaybackInfo(
            player.isPlayingAd, seconds(if (player.isPlayingAd) player.duration else 0L), seconds(if (player.isPlayingAd) player.currentPosition else 0L),
            seconds(player.contentPosition), seconds(player.contentDuration),
        )

    private fun seconds(ms: Long): Double = if (ms == C.TIME_UNSET) 0.0 else ms / 1000.0
}
