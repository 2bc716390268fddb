package app.api

import app.api.model.ChannelList
import app.api.model.ContentDto
import app.api.model.ContentPage
import app.api.model.FavoritesResponse
import app.api.model.SignInResponse
import app.api.model.UnfollowPlayersRequest
import app.model.WatchRequest
import app.qrcode.QrRequest
import kotlinx.coroutines.flow.Flow

/** The app's back-end service. Its calls are declared by the features that make them. */
interface ApiService {
    suspend fun fetchContents(page: Int, name: String, schedule: String?): ContentPage

    suspend fun fetchChannels(): ChannelList

    suspend fun getProgram(id: String, platform: String): ContentDto

    suspend fun fetchFollowed(): ContentPage

    /** Watch reports (progress, finished programs). */
    suspend fun send(request: WatchRequest)

    /** The number watching [programId], then each change. */
    fun viewerCounts(programId: String): Flow<Int>

    /** A PNG picture of the QR code. */
    suspend fun fetchQrCode(request: QrRequest): ByteArray

    suspend fun fetchFavoriteCount(id: String): Int

    /** How many follow each of the two teams, by team id. */
    suspend fun fetchFavoriteCounts(homeTeamId: Long, awayTeamId: Long): Map<Long, Int>

    suspend fun fetchFavorites(homeTeamId: Long, awayTeamId: Long, accessToken: String): FavoritesResponse

    suspend fun followTeam(teamId: String)

    suspend fun unfollowTeam(teamId: String)

    suspend fun followPlayers(playerIds: List<String>)

    suspend fun unfollowPlayer(playerId: String)

    suspend fun unfollowPlayers(request: UnfollowPlayersRequest)

    /** Signs the TV in with the sign-in service's session [token]: the session and the user's global id. */
    suspend fun signIn(token: String, platform: String): SignInResponse
}
