/*
 * Adapts the adaptive track selection so that, when a cache is given, it first allows only formats
 * whose next or queued chunk already has bytes in the cache. After the first evaluation that finds
 * no such format, it drops that limit for good. updateSelectedTrack and evaluateQueueSize keep the
 * current queue and chunk iterators in fields only while the base call runs, because the base
 * class calls canSelectFormat from inside and that hook has no other way to reach them. Once the
 * cache limit is off, an optional ABR strategy pins the choice to one track until the Factory's
 * shared PlaybackState records that a first chunk has loaded. The Factory must hand each selection
 * that shared state before the selection is used.
 */
package com.valsafen.android.internal.trackselection

import androidx.media3.exoplayer.source.chunk.Chunk
import androidx.media3.exoplayer.source.chunk.MediaChunk
import androidx.media3.exoplayer.source.chunk.MediaChunkIterator
import com.google.common.collect.ImmutableList
import androidx.media3.exoplayer.upstream.BandwidthMeter
import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection.AdaptationCheckpoint
import com.valsafen.android.api.abr.AbrStrategyConfiguration
import com.valsafen.android.api.abr.AbrStrategyType
import androidx.media3.common.util.Clock
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheKeyFactory

internal class CacheAwareAdaptiveTrackSelection(
    private val cache: Cache?,
    private val cacheKeyFactory: CacheKeyFactory = CacheKeyFactory.DEFAULT,
    private val abrStrategy: AbrStrategyConfiguration?,
    group: TrackGroup, tracks: IntArray, reason: Int, private val bandwidthMeter: BandwidthMeter,
    minDurationForQualityIncreaseMs: Long, maxDurationForQualityDecreaseMs: Long,
    minDurationToRetainAfterDiscardMs: Long, maxWidthToDiscard: Int, maxHeightToDiscard: Int,
    bandwidthFraction: Float, bufferedFractionToLiveEdgeForQualityIncrease: Float,
    adaptationCheckpoints: List<AdaptationCheckpoint>, clock: Clock
) : AdaptiveTrackSelection(
    group, tracks, reason, bandwidthMeter,
    minDurationForQualityIncreaseMs, maxDurationForQualityDecreaseMs, minDurationToRetainAfterDiscardMs,
    maxWidthToDiscard, maxHeightToDiscard, bandwidthFraction, bufferedFractionToLiveEdgeForQualityIncrease,
    adaptationCheckpoints, clock
) {
    /**
     * Set only while a base-class call from updateSelectedTrack or evaluateQueueSize runs, and
     * null at all other times.
     */
    private var queue: List<MediaChunk>? = null
    /**
     * One iterator per track of this selection, indexed like indexOf(format). It is set only
     * during the first base call of updateSelectedTrack, so evaluateQueueSize checks queued chunks
     * alone.
     */
    private var mediaChunkIterators: Array<MediaChunkIterator>? = null
    /**
     * Set by canSelectFormat when any format passes the cache check during one evaluation. It is
     * cleared at the start of each cache-only updateSelectedTrack.
     */
    private var foundCachedChunk = false
    /**
     * Starts true only when a cache is given, turns false at most once and never becomes true
     * again.
     */
    private var selectCachedChunksOnly = cache != null

    /**
     * Returning false means a chunk load in progress is never cancelled, whatever the queue or
     * position.
     */
    override fun shouldCancelChunkLoad(
        playbackPositionUs: Long, loadingChunk: Chunk, queue: List<MediaChunk>
    ): Boolean {
        return false
    }

    public override fun canSelectFormat(format: Format, reason: Int, playbackPositionUs: Long): Boolean {
        if (!selectCachedChunksOnly) {
            return super.canSelectFormat(format, reason, playbackPositionUs)
        }
        // For a format outside this selection, indexOf gives a negative index, so getOrNull yields
        // null and only the queue is checked.
        val iterator = mediaChunkIterators?.getOrNull(indexOf(format))
        if (iterator != null) {
            // The iterator is rewound before and after looking at its first chunk, so the base
            // class later reads it from the start.
            iterator.reset()
            val dataSpec = if (iterator.next()) iterator.dataSpec else null
            iterator.reset()
            if (dataSpec != null && cache != null) {
                val cacheKey = cacheKeyFactory.buildCacheKey(dataSpec)
                val cachedBytes =
                    cache.getCachedBytes(cacheKey, dataSpec.position, dataSpec.length)
                // getCachedBytes is positive only when data is cached at the chunk's start
                // position, so a partly cached chunk still counts.
                if (cachedBytes > 0L) {
                    foundCachedChunk = true
                    return true;
                }
            }
        }
        // Throws IllegalStateException if no queue is held here. In cache-only mode,
        // canSelectFormat may therefore only run inside updateSelectedTrack or evaluateQueueSize.
        val queue = checkNotNull(queue)
        if (queue.isNotEmpty()) {
            // Formats are matched by Format equality, so any queued chunk of this format whose
            // start is cached makes the format selectable.
            for (mediaChunk in queue) {
                if (mediaChunk.trackFormat == format) {
                    val dataSpec = mediaChunk.dataSpec
                    if (cache != null) {
                        val cacheKey = cacheKeyFactory.buildCacheKey(dataSpec)
                        val cachedBytes =
                            cache.getCachedBytes(cacheKey, dataSpec.position, dataSpec.length)
                        if (cachedBytes > 0L) {
                            foundCachedChunk = true
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    override fun updateSelectedTrack(
        playbackPositionUs: Long,
        bufferedDurationUs: Long,
        availableDurationUs: Long,
        queue: List<MediaChunk>,
        mediaChunkIterators: Array<MediaChunkIterator>
    ) {
        // This is written to the state that the Factory shares with every selection it makes. Once
        // true it is never reset here, which ends the initial strategy choice in isTrackExcluded.
        if (bufferedDurationUs > 0 || queue.size > 1) state.hasLoadedFirstChunk = true
        if (selectCachedChunksOnly) {
            foundCachedChunk = false
            this.queue = queue
            this.mediaChunkIterators = mediaChunkIterators
            super.updateSelectedTrack(playbackPositionUs, bufferedDurationUs, availableDurationUs, queue, mediaChunkIterators)
            this.queue = null
            this.mediaChunkIterators = null
            // If at least one format was cached, the cache-only choice stands. Otherwise, for
            // example when no candidate has a cached first chunk, cache-only mode ends and the
            // base rules recompute the selection below.
            if (foundCachedChunk) return
            selectCachedChunksOnly = false
            // The first pass may have moved the iterators forward, so they are rewound before the
            // second base call.
            for (iterator in mediaChunkIterators) {
                iterator.reset()
            }
        }
        super.updateSelectedTrack(playbackPositionUs, bufferedDurationUs, availableDurationUs, queue, mediaChunkIterators)
    }

    override fun evaluateQueueSize(
        playbackPositionUs: Long, queue: List<MediaChunk>
    ): Int {
        // The base call may ask canSelectFormat about formats. Holding the queue here lets the
        // cache check see it, while the iterators stay null.
        this.queue = queue
        val queueSize = super.evaluateQueueSize(playbackPositionUs, queue)
        this.queue = null
        return queueSize
    }

    override fun isTrackExcluded(index: Int, nowMs: Long): Boolean {
        // The pinning below applies only after cache-only mode has ended, with a strategy set and
        // before a first chunk is recorded. Because of the short-circuit, state is not read while
        // cache-only mode is on or abrStrategy is null.
        if (selectCachedChunksOnly || abrStrategy == null || state.hasLoadedFirstChunk)
        {
            return super.isTrackExcluded(index, nowMs)
        }
        val wantedFormat = when (abrStrategy.type)
        {
            AbrStrategyType.PERFORMANCE -> {
                // Tracks are ordered by decreasing bitrate: choose the lowest one
                trackGroup.getFormat(tracks.last())
            }
            AbrStrategyType.QUALITY -> {
                //Choose the track with the highest bitrate
                trackGroup.getFormat(tracks.first())
            }
            AbrStrategyType.BANDWIDTH -> {
                //Choose the highest track whose bitrate fits the supplied or estimated bandwidth, else the lowest track
                val bitrate = abrStrategy.metadata?.bitrate ?: bandwidthMeter.getBitrateEstimate()
                var wantedTrack: Int? = null
                for (track in tracks) {
                    val candidateFormat = trackGroup.getFormat(track)
                    if (candidateFormat.bitrate != Format.NO_VALUE && candidateFormat.bitrate <= bitrate) {
                        wantedTrack = track
                        break
                    }
                }
                wantedTrack = wantedTrack ?: tracks.last()
                trackGroup.getFormat(wantedTrack)
            }
        }
        // Every track whose format differs from the wanted one counts as excluded, so several
        // tracks with an equal Format would all stay allowed.
        return getFormat(index) != wantedFormat
    }

    /**
     * Overridden without calling super, so a rebuffer never reaches the base class handling.
     */
    override fun onRebuffer() {
        // No-op
    }

    /**
     * As with onRebuffer, the base class handling is skipped.
     */
    override fun onDiscontinuity() {
        // NoOp
    }

    /**
     * Because the flag is shared, once any selection from a Factory sees a loaded chunk, all of
     * them stop applying the initial strategy.
     */
    internal class PlaybackState
    {
        var hasLoadedFirstChunk = false
    }

    /**
     * Must be assigned before updateSelectedTrack or the strategy branch of isTrackExcluded reads
     * it, or the read throws. The Factory assigns it right after construction.
     */
    internal lateinit var state: PlaybackState

    class Factory(
        private val cache: Cache?,
        private val cacheKeyFactory: CacheKeyFactory = CacheKeyFactory.DEFAULT,
        private val minDurationForQualityIncreaseMs: Int = 10_000,
        private val maxDurationForQualityDecreaseMs: Int = 25_000,
        private val minDurationToRetainAfterDiscardMs: Int = 25_000,
        private val maxWidthToDiscard: Int = 1279,
        private val maxHeightToDiscard: Int = 719,
        private val bandwidthFraction: Float = 0.7f,
        private val bufferedFractionToLiveEdgeForQualityIncrease: Float = 0.75f,
        private val clock: Clock = Clock.DEFAULT,
    ) : AdaptiveTrackSelection.Factory(
        minDurationForQualityIncreaseMs, maxDurationForQualityDecreaseMs,
        minDurationToRetainAfterDiscardMs, maxWidthToDiscard, maxHeightToDiscard,
        bandwidthFraction, bufferedFractionToLiveEdgeForQualityIncrease, clock)
    {
        /**
         * Read when each selection is created, so a change affects only the selections made
         * afterwards.
         */
        var abrStrategy: AbrStrategyConfiguration? = null
        internal val state = PlaybackState()

        public override fun createAdaptiveTrackSelection(
            group: TrackGroup,
            tracks: IntArray,
            type: Int,
            bandwidthMeter: BandwidthMeter,
            adaptationCheckpoints: ImmutableList<AdaptationCheckpoint>
        ): AdaptiveTrackSelection {
            // The millisecond settings are stored as Int and widened to Long for the constructor.
            return CacheAwareAdaptiveTrackSelection(cache, cacheKeyFactory, abrStrategy, group, tracks,
                type,
                bandwidthMeter,
                minDurationForQualityIncreaseMs.toLong(),
                maxDurationForQualityDecreaseMs.toLong(),
                minDurationToRetainAfterDiscardMs.toLong(),
                maxWidthToDiscard,
                maxHeightToDiscard,
                bandwidthFraction,
                bufferedFractionToLiveEdgeForQualityIncrease,
                adaptationCheckpoints, clock).also { it.state = state }
        }
    }

}
