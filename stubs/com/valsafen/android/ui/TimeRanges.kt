// Stand-in for the video-player SDK's UI TimeRanges (not served by any registry).
package com.valsafen.android.ui

/** Time ranges of the stream (buffered or seekable), in seconds, earliest first. */
class TimeRanges(val ranges: List<ClosedFloatingPointRange<Double>>)
