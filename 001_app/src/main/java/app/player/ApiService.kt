package app.player

/** The player's name for the app's one back-end interface. */
typealias ApiService = app.api.ApiService
