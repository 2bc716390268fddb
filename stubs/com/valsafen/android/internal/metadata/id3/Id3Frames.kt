// Stand-in for the video-player SDK's conversion of Media3 ID3 frames (not served by any registry).
package com.valsafen.android.internal.metadata.id3

import androidx.media3.extractor.metadata.id3.CommentFrame
import androidx.media3.extractor.metadata.id3.Id3Frame
import androidx.media3.extractor.metadata.id3.TextInformationFrame
import androidx.media3.extractor.metadata.id3.UrlLinkFrame
import com.valsafen.android.api.player.track.texttrack.cue.ID3Frame

/** Text, URL and comment frames convert; any other frame gives null. */
fun Id3Frame.toTheo(): ID3Frame? = when (this) {
    is TextInformationFrame -> ID3Frame(id, values.joinToString("/"))
    is UrlLinkFrame -> ID3Frame(id, url)
    is CommentFrame -> ID3Frame(id, text)
    else -> null
}
