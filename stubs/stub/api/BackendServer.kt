// Stand-in for the app's back end behind app.api.ApiService (a server that can't be reached here): in process, from its own small data.
package stub.api

import android.graphics.Bitmap
import android.graphics.Color
import app.api.ApiService
import app.api.model.Channel
import app.api.model.ChannelList
import app.api.model.ContentDto
import app.api.model.ContentPage
import app.api.model.FavoritesResponse
import app.api.model.SignInResponse
import app.api.model.UnfollowPlayersRequest
import app.chat.PlayerItem
import app.model.WatchRequest
import app.qrcode.QrRequest
import java.io.ByteArrayOutputStream
import java.util.Base64
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject
import stub.signin.SignInServer

/**
 * Stands in for the app's back end (what ApiService talks to, favourites and QR codes included): it
 * answers from its own small data, kept in memory and open to change, and fails an unknown id as
 * the server does (IllegalArgumentException "404 ...").
 * A TV sign-in gives the user's global id to [signInServer]'s claims, as the back end writes it to the user's record.
 */
class BackendServer(var signInServer: SignInServer? = null) : ApiService {
    /** Pages of the content zones, by zone name then page number; a channel's zone (named by its id) is its day's schedule. */
    val zones = mutableMapOf(
        "milb_zone" to mutableMapOf(
            1 to mutableListOf(
                ContentDto("game-1_a", "Bisons at Mud Hens", publishDate = "2026-05-01", sortKey = 5, homeName = "Mud Hens", awayName = "Bisons", streamUrl = stream("game-1_a")),
                ContentDto("game-2", "Iowa at Omaha", publishDate = null, sortKey = 1, streamUrl = stream("game-2")),
                ContentDto("game-3", "Durham at Norfolk", publishDate = "2026-05-02", sortKey = 3, startTime = 1_777_723_200_000, isFinal = true, streamUrl = stream("game-3")),
                ContentDto("game-5", "Syracuse at Rochester", publishDate = "2026-05-03", live = true, isStreaming = true, label = "AAA", streamUrl = stream("game-5")),
                ContentDto("game-6", "Tulsa at Amarillo", publishDate = "2026-05-04", isPostponed = true, streamUrl = stream("game-6")),
            ),
        ),
        "ch-1" to mutableMapOf(1 to schedule("Classic Games", "classic-1" to "1998 Finals, Game 7", "classic-2" to "Home Run Derby", "classic-3" to "Perfect Games")),
        "ch-2" to mutableMapOf(1 to schedule("MiLB Live", "ch2-1" to "Omaha Pregame", "live-9" to "Live: Norfolk", "ch2-3" to "Norfolk Postgame")),
    )
    val channels = mutableListOf(
        Channel("ch-1", "Classic Games", null, "crowd-classic"),
        Channel("ch-2", "MiLB Live", stream("ch-2"), "crowd-live"),
    )
    val programs = mutableMapOf(
        "game-1_a" to ContentDto("game-1_a", "Bisons at Mud Hens", chatId = "chat-game-1", crowdChatId = " crowd-game-1 ", streamUrl = stream("game-1_a")),
        "live-9" to ContentDto("live-9", "Live: Norfolk", live = true, channelName = " milb-live ", crowdChatId = "crowd-live", streamUrl = stream("live-9")),
    )
    val followed = mutableListOf(ContentDto("game-3", "Durham at Norfolk", streamUrl = stream("game-3")), ContentDto(null, "Removed game"))

    /** Teams by numeric id: their key, followers and players. */
    val teams = mutableMapOf(
        11L to Team("mud-hens", 120, listOf(PlayerItem("p-1", "Ana Ruiz", "AAA"), PlayerItem("p-2", "Bo Lee", "AAA"))),
        12L to Team("bisons", 80, listOf(PlayerItem("p-3", "Cy Young", "AA"))),
    )
    val followedTeams = mutableSetOf("mud-hens")
    val followedPlayers = mutableSetOf("p-2")
    val favoriteCounts = mutableMapOf("game-1_a" to 42)
    val viewers = mutableMapOf("game-1_a" to MutableStateFlow(310), "live-9" to MutableStateFlow(1200))
    /** Global ids by the sign-in service's user id, made on a user's first TV sign-in. */
    val globalIds = mutableMapOf<String, String>()
    /** What [send] received, oldest first. */
    val watchReports = mutableListOf<WatchRequest>()

    data class Team(val key: String, val followers: Int, val players: List<PlayerItem>)

    /** Hour-long programs on [channel]: the first began in the last hour but one, the second is on now. */
    private fun schedule(channel: String, vararg programs: Pair<String, String>): MutableList<ContentDto> {
        val hour = 3_600_000L
        val first = System.currentTimeMillis() / hour * hour - hour
        return programs.mapIndexedTo(mutableListOf()) { i, (id, title) ->
            ContentDto(id, title, startTime = first + i * hour, endTime = first + (i + 1) * hour, live = i == 1, channelName = channel, streamUrl = stream(id))
        }
    }

    /** The address where the stream [name] is served. */
    private fun stream(name: String) = "https://streams.invalid/$name.m3u8"

    private fun notFound(what: String): Nothing = throw IllegalArgumentException("404 Not Found: $what")

    override suspend fun fetchContents(page: Int, name: String, schedule: String?) =
        ContentPage(zones[name]?.get(page)?.toList() ?: notFound("zone $name page $page"))

    override suspend fun fetchChannels() = ChannelList(channels.toList())

    override suspend fun getProgram(id: String, platform: String) = programs[id] ?: notFound("program $id")

    override suspend fun fetchFollowed() = ContentPage(followed.toList())

    override suspend fun send(request: WatchRequest) {
        watchReports += request
    }

    override fun viewerCounts(programId: String): Flow<Int> = viewers[programId] ?: notFound("program $programId")

    /** A square picture whose rows of cells spell the program id's bytes, as a PNG. */
    override suspend fun fetchQrCode(request: QrRequest): ByteArray {
        if (request.programId !in programs) notFound("program ${request.programId}")
        val bits = request.programId.toByteArray()
        val bitmap = Bitmap.createBitmap(request.size, request.size, Bitmap.Config.ARGB_8888)
        val cell = maxOf(1, request.size / 8)
        for (x in 0 until request.size) for (y in 0 until request.size) {
            val byte = bits[(y / cell) % bits.size].toInt()
            bitmap.setPixel(x, y, if (byte shr ((x / cell) % 8) and 1 == 1) Color.BLACK else Color.WHITE)
        }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    override suspend fun fetchFavoriteCount(id: String) = favoriteCounts[id] ?: notFound("program $id")

    override suspend fun fetchFavoriteCounts(homeTeamId: Long, awayTeamId: Long) =
        listOf(homeTeamId, awayTeamId).associateWith { (teams[it] ?: notFound("team $it")).followers }

    override suspend fun fetchFavorites(homeTeamId: Long, awayTeamId: Long, accessToken: String): FavoritesResponse {
        if (accessToken.isBlank()) throw IllegalStateException("401 Unauthorized")
        val both = listOf(homeTeamId, awayTeamId).associateWith { teams[it] ?: notFound("team $it") }
        return FavoritesResponse(
            both.filterValues { it.key in followedTeams }.keys,
            both.values.associate { team -> team.key to team.players.map { it.copy(favorite = it.id in followedPlayers) } },
        )
    }

    private fun teamKey(key: String) = key.takeIf { k -> teams.values.any { it.key == k } } ?: notFound("team $key")

    private fun playerId(id: String) = id.takeIf { p -> teams.values.any { t -> t.players.any { it.id == p } } } ?: notFound("player $id")

    override suspend fun followTeam(teamId: String) {
        followedTeams += teamKey(teamId)
    }

    override suspend fun unfollowTeam(teamId: String) {
        followedTeams -= teamKey(teamId)
    }

    override suspend fun followPlayers(playerIds: List<String>) {
        followedPlayers += playerIds.map(::playerId)
    }

    override suspend fun unfollowPlayer(playerId: String) {
        followedPlayers -= playerId(playerId)
    }

    /** Players are numbered by the digits of their ids ("p-2" is 2). */
    override suspend fun unfollowPlayers(request: UnfollowPlayersRequest) {
        request.playerIds.forEach { followedPlayers -= playerId("p-$it") }
    }

    /** Reads the session token's payload (its session "sid" and user "sub"); a token it can't read is refused. */
    override suspend fun signIn(token: String, platform: String): SignInResponse {
        val payload = token.split(".").getOrNull(1)
            ?.let { runCatching { JSONObject(String(Base64.getUrlDecoder().decode(it))) }.getOrNull() }
        val userId = payload?.optString("sub").orEmpty().ifEmpty { throw IllegalStateException("401 Unauthorized") }
        val globalId = globalIds.getOrPut(userId) { "global-${globalIds.size + 1}" }
        signInServer?.run { giveGlobalId(users.entries.first { it.value.id == userId }.key, SignInServer.GLOBAL_ID_CLAIM, globalId) }
        return SignInResponse(payload?.optString("sid")?.ifEmpty { null }, globalId)
    }
}
