package app.analytics.events

// The names the favourites code gives the events.
typealias FavoritePlayerAddedEvent = FavoritePlayerAdded
typealias FavoritePlayerRemovedEvent = FavoritePlayerRemoved
typealias FavoriteTeamAddedEvent = FavoriteTeamAdded
typealias FavoriteTeamRemovedEvent = FavoriteTeamRemoved
