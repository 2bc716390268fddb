/*
 * Checks an adaptive track selection over three H.264 tracks ordered from 5 Mbit/s down to 0.8
 * Mbit/s, with index 0 the highest. A fake bandwidth meter supplies the estimate, the factory's
 * ABR strategy chooses the first track, and an optional media cache lets a cached track win over
 * bandwidth. JUnit builds a new instance per test, so the meter starts at 10 Mbit/s in each.
 */
package com.valsafen.android.internal.trackselection

import android.os.Handler
import androidx.media3.common.*
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.*
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId
import androidx.media3.exoplayer.source.chunk.BaseMediaChunkIterator
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.BandwidthMeter
import com.valsafen.android.api.abr.*
import com.valsafen.android.api.abr.AbrStrategyType.*
import com.valsafen.android.internal.trackselection.CacheAwareAdaptiveTrackSelection.Factory
import org.junit.Assert.assertEquals
import org.junit.*
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CacheAwareAdaptiveTrackSelectionTest {
    @get:Rule val folder = TemporaryFolder()

    private val group = TrackGroup(*listOf(5_000_000, 2_500_000, 800_000).mapIndexed { i, bitrate ->
        Format.Builder().setId("v$i").setSampleMimeType(MimeTypes.VIDEO_H264).setAverageBitrate(bitrate).build()
    }.toTypedArray())

    private val meter = object : BandwidthMeter {
        var estimate = 10_000_000L
        override fun getBitrateEstimate() = estimate
        override fun getTransferListener() = null
        override fun addEventListener(eventHandler: Handler, eventListener: BandwidthMeter.EventListener) {}
        override fun removeEventListener(eventListener: BandwidthMeter.EventListener) {}
    }

    /**
     * One chunk iterator per track, each chunk spanning 0 to 2 s with cache key v0, v1 or v2, the
     * same key the cache test writes under.
     */
    private val iterators = Array(3) { track ->
        object : BaseMediaChunkIterator(0, 0) {
            override fun getDataSpec() = DataSpec.Builder().setUri("http://127.0.0.1/v$track").setKey("v$track").build()
            override fun getChunkStartTimeUs() = 0L
            override fun getChunkEndTimeUs() = 2_000_000L
        }
    }

    /**
     * Makes a single selection over all three tracks, enables it and runs a first update with
     * nothing buffered, which picks the start track.
     */
    private fun select(factory: Factory) = factory.createTrackSelections(
        arrayOf(ExoTrackSelection.Definition(group, 0, 1, 2)), meter, MediaPeriodId(Any()), Timeline.EMPTY,
    )[0].apply {
        enable()
        update(bufferedUs = 0)
    }

    private fun ExoTrackSelection.update(bufferedUs: Long) =
        updateSelectedTrack(0, bufferedUs, C.TIME_UNSET, emptyList(), iterators)

    @Test
    fun movesDownWhenBandwidthDrops() {
        val selection = select(Factory(cache = null))
        assertEquals(0, selection.selectedIndex)
        meter.estimate = 1_000_000
        selection.update(bufferedUs = 1_000_000)
        // At 1 Mbit/s only the 0.8 Mbit/s track fits, so the selection drops two steps at once.
        assertEquals(2, selection.selectedIndex)
    }

    @Test
    fun startTrackFollowsTheStrategy() {
        val factory = Factory(cache = null)
        factory.abrStrategy = AbrStrategyConfiguration(BANDWIDTH, AbrStrategyMetadata(bitrate = 3_000_000))
        // The bandwidth strategy's 3 Mbit/s cap wins over the meter's 10 Mbit/s: index 1, at 2.5
        // Mbit/s, is the highest track under it.
        assertEquals(1, select(factory).selectedIndex)
        meter.estimate = 100_000
        factory.abrStrategy = AbrStrategyConfiguration(QUALITY)
        val quality = select(factory)
        // The quality strategy starts on the top track even though the meter reads 0.1 Mbit/s.
        assertEquals(0, quality.selectedIndex)
        // Once a chunk is buffered, the strategy is over for every selection of this factory.
        quality.update(bufferedUs = 1_000_000)
        assertEquals(2, quality.selectedIndex)
        assertEquals(2, select(factory).selectedIndex)
    }

    @Test
    fun prefersACachedTrack() {
        @Suppress("DEPRECATION") val cache = SimpleCache(folder.newFolder(), NoOpCacheEvictor())
        val hole = cache.startReadWrite("v2", 0, 100)
        val file = cache.startFile("v2", 0, 100).apply { writeBytes(ByteArray(100)) }
        cache.commitFile(file, 100)
        cache.releaseHoleSpan(hole)
        // Only v2 has 100 committed bytes in the cache, and the selection takes it over the 5
        // Mbit/s track that the 10 Mbit/s estimate alone would give.
        assertEquals(2, select(Factory(cache)).selectedIndex)
        cache.release()
    }
}
