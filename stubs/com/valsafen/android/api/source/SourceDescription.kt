// Stand-in for the video-player SDK's source description (not served by any registry).
package com.valsafen.android.api.source

/** What to play: the URL of a stream. */
class SourceDescription(val src: String)
