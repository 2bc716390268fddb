package app.chat

/** A sports player who can be followed, as the favourites panel shows him. */
data class PlayerItem(
    val id: String,
    val name: String,
    val leagueLevel: String? = null,
    val favorite: Boolean = false,
)
