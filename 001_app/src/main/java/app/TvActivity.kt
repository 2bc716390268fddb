package app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.*
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.media3.common.Player
import app.api.ApiService
import app.chat.GlobalIdPoller
import app.chat.TvSignInClient
import app.compose.runtime.AppComposerImpl
import app.content.PhoneAuthCode
import app.mapping.ContentMapper
import app.model.MatchContent
import app.player.*
import app.signin.phone.PhoneAuthScreens
import app.signin.phone.PhoneAuthViewModel
import app.tv.R
import app.tv.ui.ContentUiHelpers
import app.ui.PlayerOverlay
import app.utils.CoercionHelpers
import com.clerk.api.network.serialization.successOrNull
import com.clerk.api.session.fetchToken
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.player.ForwardingPlayer
import com.valsafen.android.internal.player.media3.Media3Player
import content.ContentUiState
import content.ContentViewModel
import di.*
import guide.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import model.SignInResult
import navigation.BackStackEntry
import navigation.Navigator
import navigation.NavigatorState
import player.PlayerAdapter
import video.VideoInfo
import app.ui.player.PlayerViewModel as StatsViewModel

/**
 * The launcher Activity: the splash, then phone sign-in (passed over while a session is kept), then home (the content
 * rows of media cards above the TV guide), and the player of the item chosen there. Navigation is the app's back
 * stack: back pops it, and on its last entry leaves. The view models come from the app's ActivityComponent.
 */
class TvActivity : ComponentActivity() {
    private val navigation = NavigatorState(listOf(BackStackEntry(SPLASH)))
    private val app get() = application as TvApp

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val stack by navigation.backStack.collectAsState()
            val top = stack.lastOrNull() ?: return@setContent
            BackHandler(stack.size > 1) { Navigator(navigation).goBack() }
            when (top.id) {
                SPLASH -> Splash()
                SIGN_IN -> SignIn()
                HOME -> Home()
                else -> key(top) { PlayerScreen(top.id.removePrefix(PLAYER)) }
            }
        }
    }

    /** Shows [id]: on top of the back stack, or in place of its top entry. */
    private fun go(id: String, replace: Boolean = false) = synchronized(navigation.lock) {
        val stack = navigation.backStack.value
        navigation.backStack.value = (if (replace) stack.dropLast(1) else stack) + BackStackEntry(id)
    }

    private fun open(item: MatchContent) {
        app.component.itemStore.updateItem(item)
        go(PLAYER + item.id)
    }

    /** [slot]'s view model in [owner], made as Hilt's factory makes it: in its own view-model component over [args]. */
    @Composable
    private inline fun <reified T : ViewModel> slotModel(
        owner: ViewModelStoreOwner = this, args: Map<String, Any?> = emptyMap(), crossinline slot: ActivityComponent.() -> Slot,
    ): T = viewModel(owner, factory = viewModelFactory {
        initializer { ActivityComponent(app.component, app.holder, SavedStateHandle(args)).slot().get() as T }
    })

    @Composable
    private fun Splash() {
        CoercionHelpers.renderLogoImage(AppComposerImpl.of(currentComposer), 0)
        LaunchedEffect(Unit) {
            delay(SPLASH_MILLIS)
            val auth = app.component.auth
            auth.refreshSession()
            go(if (auth.session.value != null) HOME else SIGN_IN, replace = true)
        }
    }

    @Composable
    private fun SignIn() {
        val model = slotModel<PhoneAuthViewModel> { slot2 }
        val state by model.state.collectAsState()
        PhoneAuthScreens.PhoneAuthContent(
            Modifier, state, model::onSelectCountry, model::onShowCountryPicker, model::onHideCountryPicker,
            model::onAppendPhoneDigit, model::onBackspacePhone, model::onAppendOtpDigit, model::onBackspaceOtp,
            model::onSendCode, model::onVerifyOtp, model::onBack, model::onChangePhoneNumber,
            model::onResendUserOtp, model::onNavigationEventConsumed,
        )
        // back closes the country picker, and on the code step returns to the number; on the number step it leaves
        BackHandler(state.isCountryPickerVisible || state.step is PhoneAuthCode) {
            if (state.isCountryPickerVisible) model.onHideCountryPicker() else model.onBack()
        }
        val session by model.session.collectAsState()
        LaunchedEffect(session) {
            val signedIn = session ?: return@LaunchedEffect
            // the TV signs in to the back end with the session's token, then waits for the global id in its claims
            var result: SignInResult? = null
            val token = signedIn.fetchToken().successOrNull()?.jwt.orEmpty()
            if (TvSignInClient(app.component.api).signIn(token).isSuccess) GlobalIdPoller(signedIn).poll { result = it }
            // a failed TV sign-in or a poll that timed out is signed out: back to the number
            val ready = result as? SignInResult.SessionReady ?: return@LaunchedEffect model.onChangePhoneNumber()
            // kept where AuthRepositoryImpl reads the session
            app.component.authPreferences.edit().putString("session_id", ready.sessionId).putString("global_id", ready.globalId).apply()
            app.component.auth.refreshSession()
            go(HOME, replace = true)
        }
    }

    @Composable
    private fun Home() {
        val content = slotModel<ContentViewModel> { slot3 }
        val entry = remember { FocusRequester() }
        val now = remember { System.currentTimeMillis() }
        var guide by remember { mutableStateOf<Pair<GuideUiState, Map<ProgramItem, MatchContent>>?>(null) }
        // the guide is below the content rows: moving focus down scrolls to it
        val scroll = rememberScrollState()
        Column(Modifier.fillMaxSize().background(Color(GuideDimens.backgroundColor.toULong())).verticalScroll(scroll)) {
            ContentUiHelpers.showContentRow(content, stringResource(R.string.app_name), { item, _ -> open(item) }, {}, entry, 0, 0,
                FocusRequester.Default, false) {}
            guide?.let { (state, items) ->
                CoercionHelpers.showProgramContent(state, true, 4f, PaddingValues(16.dp), null, FocusRequester(), null, "LIVE", now, true, null, null,
                    { _, _, _ -> Unit }, { items[it]?.let(::open); Unit }, null, null, null,
                    Modifier.height(240.dp), AppComposerImpl.of(currentComposer), 0, 0)
            }
        }
        LaunchedEffect(Unit) {
            guide = loadGuide(app.component.api)
            // the guide takes focus when it first shows: the content row takes it back
            content.uiState.first { it is ContentUiState.Loaded }
            repeat(2) { withFrameNanos {} }
            entry.requestFocus()
            scroll.scrollTo(0)
        }
    }

    /** The channels' schedules: a guide row per channel, and the item each program opens. */
    private suspend fun loadGuide(api: ApiService): Pair<GuideUiState, Map<ProgramItem, MatchContent>> {
        val items = HashMap<ProgramItem, MatchContent>()
        val rows = api.fetchChannels().channels().map { channel ->
            val schedule = runCatching { api.fetchContents(1, channel.id(), null).items() }.getOrDefault(emptyList())
            GuideRow(channel.name(), schedule.mapNotNull { dto ->
                val (start, end) = (dto.startTime ?: return@mapNotNull null) to (dto.endTime ?: return@mapNotNull null)
                dto.id?.let { ProgramItem(Program(dto.title, start, end)).also { items[it] = ContentMapper.toMatchContent(dto, false) } }
            })
        }
        return GuideUiState(rows) to items
    }

    /**
     * The player of item [id]: the video SDK's view plays its stream, with the seek labels and play/pause below. OK plays or
     * pauses, up opens the interactive stats overlay and right the crowd chat; back closes them.
     */
    @Composable
    private fun PlayerScreen(id: String) {
        // the player's view models live while it shows
        val owner = remember { object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() } }
        DisposableEffect(owner) { onDispose { owner.viewModelStore.clear() } }
        val model = slotModel<PlayerViewModel>(owner, mapOf("programId" to id)) { slot1 }
        val stats = slotModel<StatsViewModel>(owner) { slot4 }
        val context = LocalContext.current
        val view = remember { ValsaFenView(context) }
        val exo = remember { ((view.player as ForwardingPlayer).forwardedPlayer as Media3Player).player }
        val controls = remember { PlayerControls(exo) }
        val item = model.item.value
        // the sync SDK reports what plays to Cast senders while the player shows
        DisposableEffect(controls) {
            app.receiver.setPlayerAdapter(VideoInfo(id).apply { title = item?.title; live = item?.isLive == true; source = item?.streamUrl },
                PlayerAdapter(controls))
            onDispose { app.receiver.resetPlayerAdapter(true) }
        }
        var playing by remember { mutableStateOf(false) }
        var seconds by remember { mutableDoubleStateOf(0.0) }
        DisposableEffect(exo) {
            val listener = object : Player.Listener {
                override fun onEvents(player: Player, events: Player.Events) {
                    playing = player.isPlaying
                    seconds = player.currentPosition / 1000.0
                }
            }
            exo.addListener(listener)
            onDispose { exo.removeListener(listener); exo.release() }
        }
        val progress = (seconds / controls.liveEdgePosition()).toFloat().takeIf { it.isFinite() } ?: 0f
        val focus = remember { FocusRequester() }
        var focused by remember { mutableStateOf(false) }
        var statsOpen by remember { mutableStateOf(false) }
        val chatOpen = remember { mutableStateOf(false) }
        // the overlay takes back itself only once its stats are loaded
        BackHandler(statsOpen) { statsOpen = false; focus.requestFocus() }
        Box(Modifier.fillMaxSize().background(Color.Black).focusRequester(focus).onFocusChanged { focused = it.isFocused }.focusable()
            .onKeyEvent { event ->
                focused && event.type == KeyEventType.KeyDown && when (event.key) {
                    Key.DirectionCenter, Key.Enter -> true.also { controls.togglePlayPause() }
                    Key.DirectionUp -> true.also { statsOpen = true }
                    Key.DirectionRight -> true.also { chatOpen.value = true }
                    else -> false
                }
            }) {
            AndroidView({ view }, Modifier.fillMaxSize())
            BoxWithConstraints(Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(start = 48.dp, end = 48.dp, bottom = 88.dp)) {
                ProgressLabel(progress, seconds)
                StatusIndicatorContent(progress, "${exo.playbackParameters.speed.toInt()}x", if (playing) R.drawable.ic_play else R.drawable.ic_pause)
            }
            Box(Modifier.align(Alignment.BottomCenter).padding(bottom = 24.dp)) {
                PlayPauseButton(true, controls::togglePlayPause, remember { mutableStateOf(48.dp) }, remember { mutableFloatStateOf(1f) }, playing)
            }
            if (statsOpen) PlayerOverlay(true, { statsOpen = false; focus.requestFocus() }, Modifier, {}, id, view.player, null, true, stats)
            AnimatedVisibility(chatOpen.value, Modifier.align(Alignment.CenterEnd)) {
                CrowdChatOverlayContent(model, { focus.requestFocus() }, controls, model.chatState.collectAsState(), model.crowdStatus.collectAsState(),
                    model.isSignedIn.collectAsState(), chatOpen, remember { mutableIntStateOf(0) }, remember { mutableIntStateOf(0) }, focus)
            }
        }
        LaunchedEffect(Unit) {
            focus.requestFocus()
            val request = PendingPlaybackRequest(item?.streamUrl ?: return@LaunchedEffect, NoAds, item, null, false, null, null)
            (view.player as ForwardingPlayer).setSource(SourceDescription(request.url), view.config, null)
        }
    }

    private companion object {
        const val SPLASH = "splash"
        const val SIGN_IN = "sign-in"
        const val HOME = "home"
        const val PLAYER = "player/"
        const val SPLASH_MILLIS = 1_500L
    }
}
