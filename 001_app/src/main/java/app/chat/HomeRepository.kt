package app.chat

import app.api.ApiService
import app.api.model.Channel

/** The home screen's channels, read from the back end. */
class HomeRepository(private val api: ApiService) {
    /** The channel [id], or null when the back end has none. */
    suspend fun getItem(id: String): Channel? = api.fetchChannels().channels.firstOrNull { it.id == id }
}
