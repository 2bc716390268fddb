package app.remote

/** The watch-report batch under the name the finish report uses. */
typealias MessageBatch = app.model.WatchRequest

/** A watch report under the name the finish report uses: (type, programId, secondsWatched). */
typealias FinishedProgramMessage = app.model.WatchAction
