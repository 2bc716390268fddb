/*
 * Wraps one Media3 audio track group as a MediaTrackImpl of AudioQuality, with one quality for
 * each format in the group, and pushes the user's selection back into the player. The constructor
 * builds the track and its qualities once. Later, updateQualities refreshes those same quality
 * objects in place from the group's formats, matched by position. applySelection either enables
 * audio with an override naming this group's selected tracks or, when the track is disabled,
 * clears audio only if the player's current override matches this group. Both branches raise the
 * player's pending mutation count before touching the player and adjust it back in a finally
 * block.
 */
package com.valsafen.android.internal.track

import androidx.media3.common.C
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks

import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality
import com.valsafen.android.internal.abr.TrackSelectionMutations
import com.valsafen.android.internal.player.media3.Media3Player
import com.valsafen.android.internal.player.media3.Media3Utils
import com.valsafen.android.internal.player.track.TrackIds
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl
import com.valsafen.android.internal.player.track.mediatrack.quality.AudioQualityImpl

internal class AudioTrackAdapter(player: Media3Player, trackGroup: Tracks.Group) :
    MediaTrackAdapter<AudioQuality>(player, trackGroup) {

    override val track: MediaTrackImpl<AudioQuality>

    init {
        // Track-level id, label and language come from the group's first format only, while each
        // format still gets its own quality below.
        val format = mediaTrackGroup.getFormat(0)
        val formats = Media3Utils.getFormats(mediaTrackGroup)
        // Role is "main" only when the first format's roleFlags has the ROLE_FLAG_MAIN bit set, so
        // for example roleFlags 0 gives "alternative".
        track = MediaTrackImpl(id = format.id,
            uid = TrackIds.nextTrackUid(),
            label = format.label,
            language = format.language,
            role = if (format.roleFlags and C.ROLE_FLAG_MAIN != 0) "main" else "alternative",
            qualities = formats.map {
                // A format without an id gets an empty quality id here.
                AudioQualityImpl(id = it.id ?: "",
                    uid = nextQualityId(),
                    label = it.label,
                    bandwidth = it.bitrate.toLong(),
                    codecs = it.codecs,
                    channelCount = it.channelCount.toLong(),
                    samplingRate = it.sampleRate.toLong())
            },
            adapter = this)
    }

    override fun applySelection() {
        if (isEnabled) {
            // Count the pending mutation while the selection is being changed
            val mutatingPlayer = player
            try {
                mutatingPlayer.pendingTrackSelectionMutations = mutatingPlayer.pendingTrackSelectionMutations + 1
                player.setAudioEnabled(true)
                player.setAudioSelectionOverride(
                    TrackSelectionOverride(mediaTrackGroup, selectedTracks))
            } finally {
                // The -1 runs in finally so the increment made above is balanced even when a
                // player call throws.
                TrackSelectionMutations.adjust(mutatingPlayer, -1, mutatingPlayer)
            }
        } else if (matchesOverride(player.audioSelectionOverride)) {
            // Disabling touches the player only when matchesOverride accepts its current audio
            // override; otherwise the audio state is left as it is.
            val mutatingPlayer = player
            try {
                mutatingPlayer.pendingTrackSelectionMutations = mutatingPlayer.pendingTrackSelectionMutations + 1
                player.setAudioEnabled(false)
                player.setAudioSelectionOverride(null)
            } finally {
                TrackSelectionMutations.adjust(mutatingPlayer, -1, mutatingPlayer)
            }
        }
    }

    override fun updateQualities() {
        super.updateQualities()
        var index = 0
        track.qualities.forEach {
            // Qualities were built from the formats in order, so the running index pairs each
            // quality with the format at the same position, and a null format id keeps the old id.
            val format = mediaTrackGroup.getFormat(index++)
            val quality = it as AudioQualityImpl
            quality.update(id = format.id ?: quality.id,
                label = format.label,
                bandwidth = format.bitrate.toLong(),
                codecs = format.codecs,
                channelCount = format.channelCount.toLong(),
                samplingRate = format.sampleRate.toLong())
        }
    }
}
