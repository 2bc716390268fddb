/*
 * Calls the favourite, QR code, finish and delay helpers of the player package directly against a
 * view model built by PlayerFixture. It then reads the view model's state flows, the backend's
 * follow sets and watch reports, and the recorded analytics. Private suspend helpers are reached
 * by reflection through hidden(), which names the file class they live in. Most tests start from
 * one PlayerUiState whose pending fields are set, and expect each action to write the state back
 * to crowdStatus with only its own pending field cleared. An id the state does not hold leaves
 * everything else as it was.
 */
package app.player

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.chat.TvApiHolder
import app.model.*
import app.qrcode.QrRequest
import kotlinx.coroutines.*
import kotlinx.coroutines.test.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import app.chat.PlayerItem as Player

@RunWith(RobolectricTestRunner::class)
class PlayerFavouritesTest : PlayerFixture() {
    private val game = ProgramMapper.toPlayerItem(backend.programs.getValue("game-1_a"))
    private val vm by lazy { store.updateItem(game).let { viewModel("game-1_a") } }
    private val hens = TeamInfo("mud-hens", "Mud Hens", null, true)
    private val bisons = TeamInfo("bisons", "Bisons", null, false)
    private val ana = Player("p-1", "Ana Ruiz", "AAA")
    private val bo = Player("p-2", "Bo Lee", "AAA", true)
    /**
     * hens starts as a favourite and bisons does not; among the players bo is a favourite and ana
     * is not, so each toggle below has a visible effect.
     */
    private val state = PlayerUiState(listOf(hens, bisons), mapOf("mud-hens" to listOf(ana, bo)), "mud-hens", "p-1", "bisons", "mud-hens")

    /**
     * This is the property map expected on each player favourite event; the team fields are fixed
     * because every player here belongs to hens.
     */
    private fun player(p: Player) = mapOf("player_id" to p.id, "player_name" to p.name, "team_id" to "mud-hens",
        "team_name" to "Mud Hens", "trigger_source" to "player_screen", "league_level" to p.leagueLevel)

    /**
     * Top-level functions of a file live on its FileNameKt class, so the lookup uses that class
     * with a null receiver and blocks until the call completes.
     */
    private fun hidden(file: String, name: String, vararg args: Any?) = runBlocking { callHidden(Class.forName("app.player.${file}Kt"), name, null, *args) }

    @Test
    fun followAllMarksTheTeamsPlayersAndTracksEach() = runBlocking {
        // Following all with p-1 marks only ana as a favourite and tracks one added event; the
        // backend then holds both p-1 and p-2.
        followAllPlayers(vm, arrayListOf("p-1"), state, 1, "mud-hens", listOf(ana))
        assertEquals(state.copy(players = mapOf("mud-hens" to listOf(ana.copy(favorite = true), bo)), pendingFollowAll = null), vm.crowdStatus.value)
        assertEquals(setOf("p-1", "p-2"), backend.followedPlayers)
        assertEquals(listOf(player(ana)), events("Favorite Player Added"))
        // An id that is not in the team's list changes nothing except clearing pendingFollowAll.
        followAllPlayers(vm, arrayListOf("p-9"), state, 1, "mud-hens", listOf(ana))
        assertEquals(state.copy(pendingFollowAll = null), vm.crowdStatus.value)
    }

    @Test
    fun togglingAPlayerOrATeamFlipsItsFlagAndTracks() = runBlocking {
        // The leading flag is the item's current favourite state: true removes bo's favourite
        // here, and false adds bisons below.
        togglePlayerFavorite(true, vm, "p-2", state)
        assertEquals(state.copy(players = mapOf("mud-hens" to listOf(ana, bo.copy(favorite = false))), pendingPlayerToggle = null), vm.crowdStatus.value)
        assertEquals(emptySet<String>(), backend.followedPlayers)
        assertEquals(listOf(player(bo)), events("Favorite Player Removed"))
        // The team event also carries the organization and the league level passed in.
        toggleTeamFavorite(false, vm, "bisons", state, bisons, "AA")
        assertEquals(state.copy(teams = listOf(hens, bisons.copy(favorite = true)), pendingTeamToggle = null), vm.crowdStatus.value)
        assertEquals(setOf("mud-hens", "bisons"), backend.followedTeams)
        assertEquals(listOf(mapOf("team_id" to "bisons", "team_name" to "Bisons", "organization" to "acme", "trigger_source" to "player_screen",
            "league_level" to "AA")), events("Favorite Team Added"))
        // Unknown player and team ids only clear their pending field, and the count below shows
        // that the unknown team sent no event.
        togglePlayerFavorite(false, vm, "p-9", state)
        assertEquals(state.copy(pendingPlayerToggle = null), vm.crowdStatus.value)
        toggleTeamFavorite(true, vm, "cubs", state, bisons, "AA")
        assertEquals(state.copy(pendingTeamToggle = null), vm.crowdStatus.value)
        assertEquals(1, sink.events.count { it.first.startsWith("Favorite Team") })
    }

    @Test
    fun unfollowAllClearsTheTeamsPlayersOnTheServerAndHere() {
        // p-1 is followed on the backend first so the unfollow has two server entries to clear.
        backend.followedPlayers += "p-1"
        // The numeric ids 1 and 2 go with the two listed players; both end unfollowed and tracked,
        // while in the state only bo needed its flag cleared.
        hidden("UnfollowAllPlayersSuspend", "unfollowAllPlayers", vm, listOf(1L, 2L), "mud-hens", listOf(ana, bo), state, 2)
        assertEquals(state.copy(players = mapOf("mud-hens" to listOf(ana, bo.copy(favorite = false))), pendingUnfollow = null), vm.crowdStatus.value)
        assertEquals(emptySet<String>(), backend.followedPlayers)
        assertEquals(listOf(ana, bo).map(::player), events("Favorite Player Removed"))
        hidden("UnfollowAllPlayersSuspend", "unfollowAllPlayers", vm, listOf(9L), "mud-hens", listOf(ana), state, 1)
        assertEquals(state.copy(pendingUnfollow = null), vm.crowdStatus.value)
    }

    @Test
    fun favouritesLoadPublicOrTheUsersOwnAndTheFollowedItemsRefresh() {
        // awayName is null, so the away team is expected under the name "Away".
        val content = game.copy(homeName = "Mud Hens", awayName = null)
        runBlocking { LoadPublicFavorites(vm, 11, 12, "mud-hens", content, "bisons") }
        val teams = listOf(hens.copy(favorite = false), TeamInfo("bisons", "Away", null, false))
        // Public favourites list the two teams, with home not marked as a favourite, and a count
        // for each numeric id.
        assertEquals(PublicFavorites(teams, mapOf(11L to 120, 12L to 80)), vm.crowdStatus.value)
        runBlocking { LoadPublicFavorites(vm, 11, 99, "mud-hens", content, "bisons") }
        // One id the backend cannot count fails the whole public load.
        assertEquals(FavoritesLoadFailed, vm.crowdStatus.value)
        // With a token the user's own favourites load, keeping hens' favourite flag and listing
        // players for both teams.
        hidden("LoadFavoritesSuspend", "loadFavorites", vm, "token", 11L, 12L, "mud-hens", content, "bisons")
        val players = mapOf("mud-hens" to listOf(ana, bo), "bisons" to listOf(Player("p-3", "Cy Young", "AA")))
        assertEquals(PlayerUiState(listOf(hens, teams[1]), players, null, null, null), vm.favoritesState.value)
        // An empty token is refused with a 401, and the error text lands in favoritesState.
        hidden("LoadFavoritesSuspend", "loadFavorites", vm, "", 11L, 12L, "mud-hens", content, "bisons")
        assertEquals(FavoritesError("401 Unauthorized"), vm.favoritesState.value)
        hidden("RefreshFollowedPlayersSuspend", "refreshFollowedPlayers", vm)
        assertEquals(listOf("game-3" to true), vm.followedItems.map { it.id to it.isFollowed })
    }

    @Test
    fun qrCodesLoadOrFailAndTheChatQrFlowCollectsItsChat() = runBlocking {
        LoadQrCodeCoroutine(vm, QrRequest("game-1_a", 64))
        // The bitmap width equals the requested size, 64.
        assertEquals(64, (vm.qrCodeImage.value as QrCodeLoaded).bitmap.width)
        LoadQrCodeCoroutine(vm, QrRequest("unknown", 64))
        assertEquals(QrCodeFailed, vm.qrCodeImage.value)
        CollectQrFlowCoroutine(vm, CrowdChatRequest("", "", "", false))
        assertEquals(ChatUnavailable, vm.chatQrCode.value)
        // The program game-1_a resolves to the chat crowd-game-1, so this comment is what the
        // collector below should receive.
        comment("crowd-game-1", "scan me")
        // Collection keeps running, so it goes on Dispatchers.Default, leaving runBlocking's
        // thread free to await beats, and it is cancelled at the end.
        val collecting = launch(Dispatchers.Default) { CollectQrFlowCoroutine(vm, CrowdChatRequest("", "game-1_a", "", false)) }
        assertEquals(listOf("scan me"), vm.beats.await { it != null }!!.getOrThrow().map { it.text })
        // Messages have arrived while the QR status still reads connecting.
        assertEquals(ChatConnecting, vm.chatQrCode.value)
        collecting.cancel()
    }

    @Test
    fun aFinishedProgramIsReportedOnceAndOnlyForAnOpenSession() = runBlocking {
        FinishProgramCoroutine(vm.watchProgressTracker, "game-1_a")
        // The second finish for the same program sends nothing more.
        FinishProgramCoroutine(vm.watchProgressTracker, "game-1_a")
        // A tracker with no session for game-3 reports nothing.
        FinishProgramCoroutine(WatchProgressTracker(lazy { TvApiHolder(backend) }), "game-3")
        // A tracker whose API cannot be created must not throw even with a session open, and it
        // sends nothing.
        FinishProgramCoroutine(WatchProgressTracker(lazy { error("offline") }).apply { update("game-3", game) }, "game-3")
        assertEquals(listOf(WatchRequest(listOf(WatchAction("FINISHED_PROGRAM", "game-1_a", null)))), backend.watchReports)
    }

    @Test
    fun resetAfterASecondAndAPendingSeekClearsOnArrivalOrAfterTwoSeconds() = runTest {
        // runTest runs on virtual time, so testScheduler.currentTime measures each delay exactly.
        val target = mutableIntStateOf(7)
        // A zero first argument returns at once and leaves target alone; a non-zero one waits one
        // second and then sets target to 0.
        resetAfterDelay(mutableIntStateOf(0), target)
        assertEquals(7 to 0L, target.intValue to testScheduler.currentTime)
        resetAfterDelay(mutableIntStateOf(2), target)
        assertEquals(0 to 1_000L, target.intValue to testScheduler.currentTime)
        // With 100.0 in this state, a pending 100.8 counts as arrived and clears with no wait,
        // while 200.0 clears only after two seconds.
        val overlay = ValsaFenOverlayUiState("", false, true, 100.0, 600.0, false, null, null, false, false, null)
        val clear = Class.forName("app.player.ClearStaleValueSuspendKt")
        val pending = mutableStateOf<Double?>(100.8)
        callHidden(clear, "clearStaleValue", null, overlay, pending)
        assertEquals(null to 1_000L, pending.value to testScheduler.currentTime)
        pending.value = 200.0
        callHidden(clear, "clearStaleValue", null, overlay, pending)
        assertEquals(null to 3_000L, pending.value to testScheduler.currentTime)
        pending.value = 200.0
        // The value changes to 250 one second into the wait, and clearStaleValue then returns
        // without clearing the new value.
        launch { delay(1_000); pending.value = 250.0 }
        callHidden(clear, "clearStaleValue", null, overlay, pending)
        assertEquals(250.0, pending.value)
    }
}
