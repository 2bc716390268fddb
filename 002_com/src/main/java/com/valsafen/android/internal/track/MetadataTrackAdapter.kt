/*
 * Base adapter that exposes one or more Media3 metadata track groups as a single
 * hidden-or-disabled metadata TextTrack, leaving subclasses only to turn entries into cues via
 * onMetadata. Mode follows the player: updateMode runs at construction and whenever
 * updateTrackGroup records a new or refreshed group. It makes the mode HIDDEN when any known group
 * is selected and DISABLED otherwise. Going the other way, setMode sends the player one override
 * for each known group, selecting all or none of its tracks.
 */
package com.valsafen.android.internal.track

import androidx.media3.common.Metadata
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks

import com.valsafen.android.api.player.track.texttrack.TextTrackKind
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.player.media3.Media3Player
import com.valsafen.android.internal.player.track.TrackIds
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl

import kotlin.time.Duration

abstract class MetadataTrackAdapter<TMetadata : Metadata.Entry>(
    private val player: Media3Player, trackGroup: Tracks.Group, private val trackType: TextTrackType) :
    TextTrackImpl.Adapter {

    /**
     * Groups are matched by their media TrackGroup, so a refreshed Tracks.Group replaces its older
     * copy rather than being added twice.
     */
    private val trackGroups: MutableList<Tracks.Group> = mutableListOf(trackGroup)
    val mediaTrackGroup: TrackGroup = trackGroup.mediaTrackGroup
    val track: TextTrackImpl
    /**
     * Declared before init so it already holds DISABLED when updateMode runs there.
     */
    private var _mode: TextTrackMode = TextTrackMode.DISABLED

    init {
        val format = mediaTrackGroup.getFormat(0)
        track = TextTrackImpl(
            format.id,
            TrackIds.nextTrackUid(),
            format.label,
            format.language,
            TextTrackKind.METADATA.type,
            "",
            TextTrackReadyState.NONE,
            trackType,
            null,
            false,
            this)
        updateMode()
    }

    internal fun updateMode() {
        val prevMode = _mode
        // Any selected group wins, so a SHOWING mode set through setMode is turned into HIDDEN
        // here.
        if (trackGroups.any { group -> group.isSelected }) {
            _mode = TextTrackMode.HIDDEN
        } else if (_mode != TextTrackMode.DISABLED) {
            _mode = TextTrackMode.DISABLED
        }
        // Listeners are notified only when the mode really changed.
        if (_mode != prevMode) {
            track.change()
        }
    }

    override fun getMode(): TextTrackMode = _mode
    override fun setMode(value: TextTrackMode) {
            if (_mode != value) {
                _mode = value
                // DISABLED sends an empty index list, and any other mode selects every track, for
                // example [0, 1, 2] for a group of length 3.
                player.updateMetadataTrackSelections(trackGroups.map { group ->
                    TrackSelectionOverride(group.mediaTrackGroup,
                        if (_mode == TextTrackMode.DISABLED) emptyList() else (0 until group.mediaTrackGroup.length).toList())
                })
                track.change()
            }
        }

    abstract fun onMetadata(entry: TMetadata, time: Duration)

    fun updateTrackGroup(trackGroup: Tracks.Group) {
        val index = trackGroups.indexOfFirst { it.mediaTrackGroup == trackGroup.mediaTrackGroup }
        if (index < 0) {
            trackGroups.add(trackGroup)
        } else {
            trackGroups[index] = trackGroup
        }
        updateMode()
    }
}
