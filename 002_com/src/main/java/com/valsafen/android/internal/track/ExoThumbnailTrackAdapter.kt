/*
 * Turns the segment timeline of a DASH manifest's thumbnail adaptation set into timed thumbnail
 * cues on a metadata text track. Each timeline update cancels the pending update job. The new job
 * runs on a main-thread scope: it waits for the cancelled job to finish, reads the start of the
 * last cue already on the track, builds new cues on a background dispatcher and adds them back on
 * the main thread. collectThumbnailCues walks the periods and their available segments and reads
 * the tile grid from an essential property, while createThumbnailCues splits each tile image into
 * per-thumbnail cues. Failures in these jobs reach the exception handler, and destroy cancels the
 * whole scope.
 */
package com.valsafen.android.internal.track

import android.util.Log
import androidx.media3.common.C
import androidx.media3.common.Timeline
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.Descriptor
import com.valsafen.android.api.player.track.texttrack.TextTrackKind
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.player.track.TrackIds.nextTrackUid
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl
import com.valsafen.android.internal.player.track.texttrack.cue.DataCue
import com.valsafen.android.internal.util.Logger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * An adapter that converts timeline updates of a DASH manifest into thumbnail cues
 * on a metadata text track. While the track is disabled, the adapter does not update it.
 */
@UnstableApi
class ExoThumbnailTrackAdapter(trackGroup: Tracks.Group) : TextTrackImpl.Adapter {

    /**
     * The track takes its id and language from the group's first format, so the group must hold at
     * least one format; the group id is also matched against the manifest's adaptation set ids.
     */
    val mediaTrackGroup: TrackGroup = trackGroup.mediaTrackGroup
    val exceptionHandler: CoroutineExceptionHandler = ThumbnailExceptionHandler()
    /**
     * The main dispatcher keeps cue additions and removals on the main thread, and SupervisorJob
     * keeps one failed job from cancelling the scope, so later updates can still run.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob() + exceptionHandler)
    /**
     * Holds the latest timeline update job; it is replaced on each update and cancelled on
     * destroy.
     */
    var updateJob: Job? = null

    val track: TextTrackImpl = TextTrackImpl(
        mediaTrackGroup.getFormat(0).id,
        nextTrackUid(),
        "thumbnails",
        mediaTrackGroup.getFormat(0).language,
        TextTrackKind.METADATA.type,
        "",
        TextTrackReadyState.LOADED,
        TextTrackType.NONE,
        null,
        false,
        this
    )

    /**
     * A coroutine exception handler that logs the error and marks the track as errored
     */
    private inner class ThumbnailExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (Logger.isTagEnabled(TAG)) {
                val message = "Error while parsing thumbnails: $exception"
                Log.e(TAG, message, exception)
                Logger.dispatchLog(Log.ERROR, TAG, message)
            }
            // This runs whether or not logging is enabled, so any uncaught failure in a scope job
            // leaves the track in the ERROR ready state.
            track.setReadyState(TextTrackReadyState.ERROR)
        }
    }

    override fun setMode(mode: TextTrackMode) {
        // Setting the same mode again returns early, so track.change() fires only on a real mode
        // change.
        if (this._mode == mode) {
            return
        }
        this._mode = mode
        track.change()
    }

    private var _mode: TextTrackMode = TextTrackMode.DISABLED

    override fun getMode(): TextTrackMode {
        return _mode
    }

    /**
     * Returns without work for a null or non-DASH manifest and while the track mode is disabled.
     */
    fun handleTimeLineUpdate(window: Timeline.Window) {
        val manifest = window.manifest
        if (manifest == null || manifest !is DashManifest) {
            return
        }

        if (track.mode == TextTrackMode.DISABLED) {
            return
        }
        val previousUpdateJob = updateJob
        previousUpdateJob?.cancel()
        updateJob = scope.launch {
            // Wait until the cancelled update has finished before adding new cues
            previousUpdateJob?.join()
            // Only segments that end at or after this start time are emitted again; with no cues
            // yet it is zero, so every available segment is taken.
            val lastTile = track.cues.asList().lastOrNull()
            val lastTileStartTime: Duration = if (lastTile != null) {
                lastTile.startTime.toDuration(DurationUnit.SECONDS)
            } else {
                Duration.ZERO
            }
            // Parsing the manifest runs on Default so the main thread is not blocked, and the
            // result is added back on Main.
            val thumbnailCues = withContext(Dispatchers.Default) {
                collectThumbnailCues(window, manifest, lastTileStartTime)
            }
            track.addCues(thumbnailCues)
        }
    }

    /**
     * Builds cues for all periods in order. A period is skipped when it has no matching or image
     * adaptation set, no representation or no segment index.
     */
    fun collectThumbnailCues(
        window: Timeline.Window,
        manifest: DashManifest,
        lastTileStartTime: Duration
    ): List<DataCue> {
        val cues: MutableList<DataCue> = mutableListOf()
        for (periodIndex in 0 until manifest.periodCount) {
            val period = manifest.getPeriod(periodIndex)

            // Look for the thumbnail adaptation set in the period.
            // The adaptation set is based on the ID in the original TrackGroup, if it is found use that
            // Otherwise fall back to searching the adaptation sets for an image adaptation set
            var adaptationSet =
                period.adaptationSets.firstOrNull { as2 -> as2.id.toString() == mediaTrackGroup.id }
            if (adaptationSet == null) {
                adaptationSet = period.adaptationSets.firstOrNull { as3 ->
                    as3.type == C.TRACK_TYPE_IMAGE
                }
                if (adaptationSet == null) {
                    continue
                }
            }

            val representation = adaptationSet.representations.firstOrNull() ?: continue

            val segmentIndex = representation.index ?: continue

            // Only the first BaseURL of the representation is used to resolve segment URLs.
            val baseUrl: String = representation.baseUrls.firstOrNull()?.url ?: ""

            // The representation width is the pixel width of a whole tile image and is passed on
            // as tileWidth, with the height passed as tileHeight.
            val maxHorizontalTiles = representation.format.width


            // The layout defaults to a single thumbnail per tile when no tile property gives
            // dimensions.
            var tilePerRow: Int = 1
            var tilePerColumn: Int = 1


            // Try to get the dimensions from the DASH-IF thumbnail tile property
            var dimensionsFromDashIfThumbnailTile: Pair<Int, Int>? = null
            // The first property with an accepted scheme whose value fits the regex wins; a value
            // of 4x3 yields 4 columns and 3 rows.
            for (essentialProperty: Descriptor in representation.essentialProperties) {
                // Some streams use the invalid scheme, so both are accepted
                if (essentialProperty.schemeIdUri.equals(
                        THUMBNAIL_TILE_SCHEME_ID_URI,
                        ignoreCase = true
                    )
                    || essentialProperty.schemeIdUri.equals(
                        INVALIDLY_USED_SCHEME_ID_OF_DASH_IF_SAMPLE_STREAMS, ignoreCase = true
                    )
                ) {
                    val match = THUMBNAIL_DIMENSION_REGEX.find(essentialProperty.value ?: "")
                    if (match != null) {
                        val (horizontalLayout, verticalLayout) = match.destructured
                        dimensionsFromDashIfThumbnailTile =
                            Pair(horizontalLayout.toInt(), verticalLayout.toInt())
                        break
                    }
                }
            }

            if (dimensionsFromDashIfThumbnailTile != null) {
                val (horizontalLayout, verticalLayout) = dimensionsFromDashIfThumbnailTile
                tilePerRow=horizontalLayout
                tilePerColumn=verticalLayout
            }

            val periodStart: Duration = period.startMs.toDuration(DurationUnit.MILLISECONDS)
            val periodDurationMs = manifest.getPeriodDurationMs(periodIndex)
            // An unset period duration makes the period open-ended, so segment ends are not
            // clamped.
            val periodEnd: Duration = if (periodDurationMs == C.TIME_UNSET) {
                Duration.INFINITE
            } else {
                periodStart + periodDurationMs.toDuration(DurationUnit.MILLISECONDS)
            }
            val periodDurationUs = manifest.getPeriodDurationUs(periodIndex)

            // The available range depends on the window's current wall-clock time, which matters
            // for live streams; for example, a first number of 10 and a count of 5 give segments
            // 10 to 14.
            val firstSegmentNum = segmentIndex.getFirstAvailableSegmentNum(
                periodDurationUs,
                Util.msToUs(window.currentUnixTimeMs)
            )
            val lastSegmentNumExclusive = segmentIndex.getAvailableSegmentCount(
                periodDurationUs, Util.msToUs(window.currentUnixTimeMs)
            ) + firstSegmentNum
            var segmentNum = firstSegmentNum
            while (segmentNum < lastSegmentNumExclusive) {

                val segmentStart: Duration =
                    periodStart + segmentIndex.getTimeUs(segmentNum).toDuration(DurationUnit.MICROSECONDS)
                val segmentDurationUs = segmentIndex.getDurationUs(segmentNum, periodDurationUs)
                // Stops the period at the first segment without a known duration, since no end
                // time can be derived for it.
                if (segmentDurationUs == C.TIME_UNSET) {
                    break
                }
                val segmentDuration: Duration = segmentDurationUs.toDuration(DurationUnit.MICROSECONDS)
                // Clamps a segment so that it does not run past the period end.
                val adjustedEnd: Duration = minOf(segmentStart + segmentDuration, periodEnd)

                // Only add if past the last tile encountered in the previous update
                if (adjustedEnd >= lastTileStartTime) {
                    val thumbnailUrl = segmentIndex.getSegmentUrl(segmentNum).resolveUriString(baseUrl)

                    // The unclamped segment duration is passed, so each thumbnail gets an equal
                    // share of the full tile even when the end was clamped.
                    cues.addAll(
                        createThumbnailCues(
                            segmentStart.toDouble(DurationUnit.SECONDS),
                            adjustedEnd.toDouble(DurationUnit.SECONDS),
                            thumbnailUrl,
                            maxHorizontalTiles,
                            representation.format.height,
                            tilePerRow,
                            tilePerColumn,
                            segmentDuration.toDouble(DurationUnit.SECONDS)
                        )
                    )
                }


                segmentNum++
            }
        }

        return cues
    }

    /**
     * Splits a tile image into a row-major grid of cues, each lasting the segment duration divided
     * by the thumbnail count. Example: a 1024x576 tile with a 4x3 layout and a 12 s duration gives
     * 256x192 thumbnails of 1 s each; column 2 of row 1 is index 6, starts 6 s after tileStartTime
     * and gets the fragment xywh=512,192,256,192.
     */
    fun createThumbnailCues(
        tileStartTime: Double,
        tileEndTime: Double,
        tileURL: String,
        tileWidth: Int,
        tileHeight: Int,
        amountOfHorizontalThumbnails: Int,
        amountOfVerticalThumbnails: Int,
        defaultSegmentDuration: Double
    ): List<DataCue> {


        val totalAmountOfThumbnails = amountOfHorizontalThumbnails * amountOfVerticalThumbnails
        val thumbnailWidth = tileWidth.toDouble() / amountOfHorizontalThumbnails
        val thumbnailHeight = tileHeight.toDouble() / amountOfVerticalThumbnails
        val roundThumbnailWidth = thumbnailWidth.roundToInt()
        val roundThumbnailHeight = thumbnailHeight.roundToInt()
        val singleImageDurationInSeconds = defaultSegmentDuration / totalAmountOfThumbnails

        //If only 1 thumbnail is defined for this tile we don't need the xywh metadata
        if (totalAmountOfThumbnails == 1) {
            // With a single thumbnail, the cue points at the whole image and lasts the full
            // segment duration.
            val content = JSONObject(mapOf("content" to tileURL))

            return listOf(
                DataCue(
                "",
                startTime = tileStartTime,
                endTime = tileStartTime + singleImageDurationInSeconds,
                content = content
            ))

        }

        //Loop over the layout to get place for each single thumbnail
        val newCues = mutableListOf<DataCue>()
        for (rowIndex in 0 until amountOfVerticalThumbnails) {
            for (columnIndex in 0 until amountOfHorizontalThumbnails) {

                // The row-major index times the per-thumbnail duration, offset by the tile start.
                val singleImageCueStartTimeInSeconds = (rowIndex * amountOfHorizontalThumbnails + columnIndex) * singleImageDurationInSeconds + tileStartTime

                val singleImageCueEndTimeInSeconds = singleImageCueStartTimeInSeconds + singleImageDurationInSeconds

                //Update rect of single thumbnail
                val left = (columnIndex*thumbnailWidth).roundToInt()
                val top = (rowIndex*thumbnailHeight).roundToInt()
                val thumbnailURlWithRectPositioning = "${tileURL}#xywh=$left,$top,$roundThumbnailWidth,$roundThumbnailHeight"
                val metaData = JSONObject(mapOf("content" to thumbnailURlWithRectPositioning))

                val singleImageCue = DataCue(
                    "",
                    startTime = singleImageCueStartTimeInSeconds,
                    endTime = singleImageCueEndTimeInSeconds,
                    content = metaData
                )
                newCues.add(singleImageCue)
                // Stops once a cue reaches the tile end, so a segment clamped at the period end
                // yields fewer cues than the grid holds.
                if(singleImageCueEndTimeInSeconds >= tileEndTime){
                    return newCues
                }
            }


        }
        return newCues
    }


    /**
     * Launched on the scope so that removal runs on the main thread like cue additions; after
     * destroy it no longer runs.
     */
    fun removeCuesBefore(minimumEndTime: Double) {
        scope.launch {
            track.removeCuesBefore(minimumEndTime)
        }
    }


    /**
     * Tear down this adapter. When this is invoked, this adapter cannot be used anymore.
     */
    fun destroy() {
        // Cancelling the scope also cancels any pending removal, and later launches on the scope
        // do not run.
        updateJob?.cancel()
        scope.cancel()
    }

    companion object {
        private const val TAG = "THEO_Media3"

    }
}
