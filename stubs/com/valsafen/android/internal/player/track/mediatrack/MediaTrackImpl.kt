// Stand-in for the video-player SDK's media track and audio quality (not served by any registry).
package com.valsafen.android.internal.player.track.mediatrack

/**
 * A track and its qualities. Enabling it or choosing a target quality asks its adapter to apply the selection
 * to the player.
 */
class MediaTrackImpl<Q>(
    val id: String?,
    val uid: Int,
    val label: String?,
    val language: String?,
    val role: String,
    val qualities: List<Q>,
    private val adapter: Adapter,
) {
    interface Adapter {
        fun applySelection()
    }

    var isEnabled = false
        set(value) {
            if (field != value) {
                field = value
                adapter.applySelection()
            }
        }

    /** The quality to play; null lets the player adapt between all of them. */
    var targetQuality: Q? = null
        set(value) {
            field = value
            if (isEnabled) adapter.applySelection()
        }
}
