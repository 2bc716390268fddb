package app.model

/** One watch report: its [type] (e.g. PROGRAM_WATCH_UPDATE, FINISHED_PROGRAM), the program and seconds watched. */
data class WatchAction(val type: String, val deviceProgramId: String?, val secondsWatched: Int?)

/** A batch of watch reports sent to the back end. */
data class WatchRequest(val actions: List<WatchAction>)
