/*
 * Bundles a stream URL, ad source, content, stop callback and resume hints for playback started
 * later.
 */
package app.player

import app.chat.ContentItem

data class PendingPlaybackRequest(
    val url: String,
    val adConfig: AdSource,
    val contentItem: ContentItem?,
    val onStopCallback: (() -> Unit)?,
    val startFromBeginning: Boolean,
    val resumeSecondsBehindLive: Double?,
    val resumePositionSec: Double?
)
