package app.model

/** A team as the favourites panel shows it, and whether the user follows it. */
data class TeamInfo(val id: String, val name: String, val logoUrl: String?, val favorite: Boolean)
