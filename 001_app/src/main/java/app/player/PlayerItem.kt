package app.player

/** The program the player shows: the app's MatchContent. */
typealias PlayerItem = app.model.MatchContent
