package events

/** Asks the screen to show the favourites. */
class FavoritesEvent
