/*
 * Opens PlayerViewModel for programs the backend knows and checks what opening starts, the
 * next-item countdown, reactions, favourite counts, crowd chat id fallbacks and seek handling.
 * opened() stores the item before building the view model; an unknown id such as "nope" skips that
 * step. connected() waits for the chat to connect and returns its messages. Chat content is posted
 * with PlayerFixture.comment before opening, so it arrives in the first snapshot.
 */
package app.player

import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.ForwardingPlayer
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import app.model.MatchContent
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.*
import kotlinx.coroutines.test.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerViewModelTest : PlayerFixture() {
    private val game = ProgramMapper.toPlayerItem(backend.programs.getValue("game-1_a"))

    private fun opened(item: PlayerItem) = store.updateItem(item).let { viewModel(item.id) }

    private fun PlayerViewModel.connected() = (chatState.await { it is ChatState.Connected } as ChatState.Connected).messages

    @Test
    fun openingAProgramJoinsItsChatAndStartsCountsViewersProgressAndAnalytics() = runBlocking {
        // game-1_a's chat runs on channel game-1, so this message is in its first snapshot.
        comment("game-1", "play ball")
        val vm = opened(game)
        assertEquals(listOf("play ball"), vm.connected().map { it.text })
        assertEquals(310, viewers.viewerCount.value)
        assertEquals("game-1_a", vm.watchProgressTracker.currentSession?.programId)
        assertEquals(listOf(mapOf("program_id" to "game-1_a")), events("Program Opened"))
        comment("milb-live", "from the stands")
        val live = opened(ProgramMapper.toPlayerItem(backend.programs.getValue("live-9")))
        assertEquals("from the stands", live.connected().single().text)
        // An id the backend lacks tracks no Program Opened event.
        viewModel("nope")
        assertEquals(2, events("Program Opened").size)
    }

    @Test
    fun theCountdownGoesFiveToOneThenPublishesTheNextItem() = runTest {
        val vm = opened(game)
        val next = game.copy(id = "game-3", chatId = null)
        val seen = mutableListOf<UiState>()
        // Collecting on an unconfined dispatcher that shares testScheduler records every value
        // crowdStatus takes, including the Idle before and after.
        backgroundScope.launch(UnconfinedTestDispatcher(testScheduler)) { vm.crowdStatus.toList(seen) }
        callHidden(PlayerViewModel::class.java, "runCountdown", vm, next, true)
        // One Countdown per second from 5 down to 1 sits between two Idle states, and the five
        // one-second steps give the 5,000 ms of virtual time.
        assertEquals(listOf(UiState.Idle) + (5 downTo 1).map { UiState.Countdown(next, it, true) } + UiState.Idle, seen)
        assertEquals(5_000L, testScheduler.currentTime)
        assertEquals(next, vm.item.value)
        // The store holds the very same next instance, and the watch session has moved to it.
        assertSame(next, store.getItem("game-3"))
        assertEquals("game-3", vm.watchProgressTracker.currentSession?.programId)
    }

    @Test
    fun reactionsChangeOnlyOnceLoadedAndALikeIsTrackedAndSent() {
        // Without a loaded snapshot, neither setVoted nor the like toggle moves reactions off
        // Empty.
        val empty = viewModel("nope")
        empty.setVoted(1, true)
        empty.onCrowdChatLikeToggle(1)
        assertEquals(ReactionState.Empty, empty.reactions.value)
        val message = comment("game-1", "what a catch", likes = 1)
        val vm = opened(game)
        assertEquals(ReactionState.Loaded(listOf(Reaction(message, 1)), emptySet()), vm.reactions.await { it is ReactionState.Loaded })
        while (!chatServer.isSubscribed("game-1")) Thread.sleep(10) // live updates follow the snapshot
        // The toggle raises the count from 1 to 2 and marks the message voted locally and at once;
        // the await further down waits for the action to come back through chat.
        vm.onCrowdChatLikeToggle(message)
        assertEquals(ReactionState.Loaded(listOf(Reaction(message, 2)), setOf(message)), vm.reactions.value)
        assertEquals(listOf(mapOf("reaction_type" to "like")), events("Chat Message Reacted"))
        vm.chatState.await { (it as? ChatState.Connected)?.messages?.single()?.myReactions == setOf("like") } // sent
        vm.setVoted(message, false)
        assertEquals(emptySet<Long>(), (vm.reactions.value as ReactionState.Loaded).votedIds)
    }

    @Test
    fun favouriteCountsAndCrowdChatIdsFallBackAsTheCodeSays() = runBlocking {
        val vm = viewModel("nope")
        // 42 is the backend's count for game-1_a; an unknown program gives null rather than zero.
        assertEquals(42, vm.fetchFavoriteCount("game-1_a"))
        assertNull(vm.fetchFavoriteCount("unknown"))
        val requests = listOf(
            CrowdChatRequest(" given ", "p", "ch-1", true), CrowdChatRequest("", "p", "ch-1", true),
            CrowdChatRequest("", "p", " ", true), CrowdChatRequest("", "game-1_a", "", false),
            CrowdChatRequest("", "", "ch-1", true), CrowdChatRequest("", "unknown", "", false),
        )
        // An explicit chat id is returned as given, spaces included. A non-empty program with
        // channel ch-1 and the flag set gives crowd-classic, a blank channel gives empty, game-1_a
        // without the flag maps to crowd-game-1, and an empty or unknown program gives empty.
        assertEquals(listOf(" given ", "crowd-classic", "", "crowd-game-1", "", ""), requests.map { vm.resolveCrowdChatId(it) })
    }

    @Test
    fun seeksPlainlyOrBackFromTheLiveEdge() {
        // Records seek targets instead of seeking; getDuration reports 600 s as the live edge.
        val seeks = mutableListOf<Long>()
        val player = object : ForwardingPlayer(ExoPlayer.Builder(ApplicationProvider.getApplicationContext()).build()) {
            override fun getDuration() = 600_000L
            override fun seekTo(positionMs: Long) { seeks += positionMs }
        }
        val controls = PlayerControls(player)
        val overlay = ValsaFenOverlayUiState("", false, true, 0.0, 600.0, true, null, null, false, false, null)
        val vm = opened(game)
        // The game started 300 s ago, so a target of 240 s is 60 s behind now and the expected
        // seek is 600 s minus 60 s, 540,000 ms, with one second allowed for the clock moving.
        val started = mutableStateOf<MatchContent?>(game.copy(startTime = System.currentTimeMillis() - 300_000))
        PlayerActionHandler(false, overlay, controls, vm, started)(240.0)
        // 400 s lies past the 300 s since the start, and the expected seek is the full 600,000 ms
        // duration.
        PlayerActionHandler(false, overlay, controls, vm, started)(400.0)
        // Without a DVR window the target is a plain position, so 12.5 s becomes 12,500 ms.
        PlayerActionHandler(false, overlay.copy(hasDvrWindow = false), controls, vm, started)(12.5)
        // A true first argument produces no seek, since only three seeks are recorded.
        PlayerActionHandler(true, overlay, controls, vm, started)(100.0)
        assertEquals(540_000.0, seeks[0].toDouble(), 1_000.0)
        assertEquals(listOf(600_000L, 12_500L), seeks.drop(1))
        vm.watchProgressTracker.stop("game-1_a")
        // After the session stops, a seek does not open a new one.
        PlayerActionHandler(false, overlay, controls, vm, started)(1.0)
        assertNull(vm.watchProgressTracker.currentSession)
        player.release()
    }
}
