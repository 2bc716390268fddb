/*
 * Checks adapters that turn Media3 track groups into player tracks: audio qualities and the
 * selection overrides they write, ID3 frames as time-ordered cues, and thumbnail cues from a live
 * DASH image set. All share one Media3Player over a real ExoPlayer, whose track selection
 * parameters the tests read back.
 */
package com.valsafen.android.internal.track

import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import androidx.media3.common.*
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.manifest.DashManifestParser
import androidx.media3.extractor.metadata.id3.TextInformationFrame
import androidx.test.core.app.ApplicationProvider
import com.valsafen.android.api.player.track.texttrack.*
import com.valsafen.android.internal.player.media3.Media3Player
import com.valsafen.android.internal.player.track.texttrack.cue.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration as JavaDuration
import java.time.Instant
import kotlin.time.Duration.Companion.seconds

@RunWith(RobolectricTestRunner::class)
class TrackAdaptersTest {
    private val player = Media3Player(ExoPlayer.Builder(ApplicationProvider.getApplicationContext()).build())

    /**
     * Builds a non-adaptive group in which every format is handled and none is selected, so the
     * adapters see all formats as usable.
     */
    private fun group(vararg formats: Format) =
        Tracks.Group(TrackGroup("g", *formats), false, IntArray(formats.size) { C.FORMAT_HANDLED }, BooleanArray(formats.size))

    private fun audio(id: String, channels: Int) = Format.Builder().setId(id).setSampleMimeType(MimeTypes.AUDIO_AAC)
        .setChannelCount(channels).setSampleRate(48_000).setAverageBitrate(128_000).build()

    @Test
    fun audioQualitiesAndSelection() {
        val adapter = AudioTrackAdapter(player, group(audio("stereo", 2), audio("surround", 6)))
        val track = adapter.track
        assertEquals(listOf(2L, 6L), track.qualities.map { it.channelCount })

        track.isEnabled = true
        // Enabling selects every quality of the group; choosing a target narrows the override to
        // that index, here 1 for the six-channel format, and leaves no mutation pending.
        assertEquals(TrackSelectionOverride(adapter.mediaTrackGroup, listOf(0, 1)), player.audioSelectionOverride)
        track.targetQuality = track.qualities[1]
        assertEquals(listOf(1), player.audioSelectionOverride!!.trackIndices)
        assertEquals(0, player.pendingTrackSelectionMutations)
        track.isEnabled = false
        assertNull(player.audioSelectionOverride)
        // Disabling clears the override and turns off the whole audio track type instead.
        assertEquals(setOf(C.TRACK_TYPE_AUDIO), player.player.trackSelectionParameters.disabledTrackTypes)

        adapter.update(group(audio("stereo", 2), audio("mono", 1)))
        assertEquals(listOf("stereo" to 2L, "mono" to 1L), track.qualities.map { it.id to it.channelCount })
    }

    @Test
    fun id3FramesBecomeCues() {
        val adapter = Id3TrackAdapter(player, group(Format.Builder().setSampleMimeType(MimeTypes.APPLICATION_ID3).build()))
        for ((text, at) in listOf("kick-off" to 5, "goal" to 9, "line-ups" to 2, "card" to 7)) {
            adapter.onMetadata(TextInformationFrame("TXXX", null, listOf(text)), at.seconds)
        }
        val cues = adapter.track.cues.asList().map { it as Id3Cue }
        // Frames arrive at 5, 9, 2 and 7 seconds, but cues are kept by start time, each ending
        // where the next begins and the last one open-ended.
        assertEquals(listOf("line-ups", "kick-off", "card", "goal"), cues.map { it.frame.text })
        assertEquals(listOf(2.0 to 5.0, 5.0 to 7.0, 7.0 to 9.0, 9.0 to Double.POSITIVE_INFINITY), cues.map { it.startTime to it.endTime })
        assertEquals(TextTrackReadyState.LOADED, adapter.track.readyState)

        adapter.track.mode = TextTrackMode.HIDDEN
        assertEquals(listOf(0), player.player.trackSelectionParameters.overrides[adapter.mediaTrackGroup]!!.trackIndices)
    }

    @Test
    fun liveDashThumbnailsAtTheLiveEdge() {
        // Live MPD with 10-second image segments (no timescale given), each holding a 2x1 tile
        // grid, so every tile covers 5 seconds and is 100 pixels wide; the timeshift buffer keeps
        // the last 30 seconds.
        val mpd = """<MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="dynamic" availabilityStartTime="2020-01-01T00:00:00Z"
            timeShiftBufferDepth="PT30S"><Period start="PT0S">
            <AdaptationSet id="3" contentType="image" mimeType="image/jpeg">
            <SegmentTemplate media="tile_${'$'}Number${'$'}.jpg" duration="10"/>
<Representation id="t" bandwidth="1000" width="200" height="100"><EssentialProperty schemeIdUri="http://dashif.org/thumbnail_tile" value="2x1"/></Representation></AdaptationSet></Period></MPD>"""
        val manifest = DashManifestParser().parse(Uri.parse("http://127.0.0.1/live/manifest.mpd"), mpd.byteInputStream())
        // The device has been up an hour; the wall clock is ten minutes past the stream's start.
        ShadowSystemClock.advanceBy(JavaDuration.ofHours(1))
        // Offset that makes elapsedRealtime plus epochOffsetMs equal the wall clock ten minutes
        // after availabilityStartTime; the window below carries it as a seekable, dynamic live
        // window.
        val epochOffsetMs = Instant.parse("2020-01-01T00:10:00Z").toEpochMilli() - SystemClock.elapsedRealtime()
        val window = Timeline.Window().set(Any(), MediaItem.EMPTY, manifest, C.TIME_UNSET, C.TIME_UNSET, epochOffsetMs,
            true, true, null, 0, C.TIME_UNSET, 0, 0, 0)

        val adapter = ExoThumbnailTrackAdapter(group(Format.Builder().setSampleMimeType(MimeTypes.IMAGE_JPEG).build()))
        adapter.track.mode = TextTrackMode.HIDDEN
        adapter.handleTimeLineUpdate(window)
        // Cues are built by a job that runs on the main looper, so the looper is idled until that
        // job ends.
        while (adapter.updateJob!!.isActive) shadowOf(Looper.getMainLooper()).idle()
        val cues = adapter.track.cues.asList().map { it as DataCue }
        // Live edge at 600 s minus the 30 s buffer gives 570 s, and six 5-second tiles follow. The
        // last, at 595 s, is the second tile of segment 590 to 600, which is segment number 60
        // counting from 1, so it sits at x = 100.
        assertEquals((0 until 6).map { 570.0 + 5 * it }, cues.map { it.startTime })
        assertEquals("http://127.0.0.1/live/tile_60.jpg#xywh=100,0,100,100", cues[5].content.getString("content"))
        adapter.destroy()
    }
}
