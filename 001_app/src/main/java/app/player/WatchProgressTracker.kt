package app.player

import app.chat.TvApiHolder

/** The watch session of the program on screen; reports go to the back end through [analyticsProvider]. */
class WatchProgressTracker(val analyticsProvider: Lazy<TvApiHolder>) {
    class Session(val programId: String) {
        var finishReported = false
    }

    @Volatile
    var currentSession: Session? = null
        private set

    /** Starts a session for [id] unless one is already open for it. */
    fun update(id: String, item: PlayerItem) {
        if (currentSession?.programId != id) currentSession = Session(id)
    }

    fun stop(id: String) {
        if (currentSession?.programId == id) currentSession = null
    }

    fun onSeek() {}

    /** True once per open session: the first ask reserves the finish report. */
    fun shouldReportFinish(): Boolean {
        val session = currentSession ?: return false
        if (session.finishReported) return false
        session.finishReported = true
        return true
    }
}
