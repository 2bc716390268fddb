package app.chat

/** A followed game as the favourites and playback code name it: the same thing as MatchContent. */
typealias ContentItem = app.model.MatchContent
