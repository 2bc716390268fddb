/*
 * Drives the player screen for the program named by the saved-state argument, reading it from the
 * shared ItemStore and, when found, opening chat, favorite-count, viewer-count and progress
 * streams in viewModelScope so they end with the ViewModel. Chat emissions flow into chatState
 * and, once connected, into reactions, which like toggles then edit locally before sending the
 * change through the chat repository. A five-second countdown swaps in a new item through
 * publishItem, which updates the item flow and the store, restarts the chat join and refreshes
 * watch progress.
 */
package app.player

import android.util.Log
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.AuthRepositoryImpl
import model.ChatMessage
import app.analytics.events.ChatMessageReacted
import app.analytics.events.CrowdChatViewed
import app.chat.ContentItem
import app.chat.HomeRepository
import app.chat.MessageStore
import app.qrcode.QrCodeRepository
import app.content.ContentDispatcher
import cache.FavoritesRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PlayerViewModel(
    savedStateHandle: SavedStateHandle,
    private val store: ItemStore,
    val api: ApiService,
    private val authRepository: AuthRepository,
    private val contentState: ContentDispatcher,
    private val programSource: ProgramSource,
    private val playerSettings: PlayerSettings,
    private val relatedSource: ProgramSource,
    val analyticsTracker: AnalyticsTracker,
    private val deviceSettings: PlayerSettings,
    private val chatIdState: ContentDispatcher,
    private val watchState: ContentDispatcher,
    private val viewerCountWs: ViewerCountSocket,
    val favoriteCountDeltas: FavoriteCountDeltas,
    val watchProgressTracker: WatchProgressTracker,
    private val favoritesRepo: FavoritesRepository,
    private val chatRepository: ChatRepository,
    private val homeRepository: HomeRepository,
    easeLiveController: EaseLiveController
) : ViewModel() {
    private var itemJob: Job? = null
    /**
     * Holds the current chat join; restartChatJob cancels it before each new join so at most one
     * runs.
     */
    private var chatJob: Job? = null
    val easeLiveState: StateFlow<*> = easeLiveController.state
    /**
     * A missing argument gives an empty id rather than null.
     */
    val programId = savedStateHandle.get<String>("programId").orEmpty()
    private val _content = MutableStateFlow<ContentState>(ContentState.Loading)
    /**
     * Seeded from the store at construction, so collectors see the cached item at once;
     * publishItem replaces it later.
     */
    private val _item = MutableStateFlow(store.getItem(programId))
    val item: StateFlow<PlayerItem?> = _item.asStateFlow()
    private val _crowdStatus = MutableStateFlow<UiState>(UiState.Idle)
    val crowdStatus: MutableStateFlow<UiState> = _crowdStatus
    private val chatItems = mutableStateListOf<ChatMessage>()
    val chatMessages: List<ChatMessage> = chatItems
    private val _sidePanel = MutableStateFlow<SidePanelState>(SidePanelState.Hidden)
    val sidePanel: StateFlow<SidePanelState> = _sidePanel.asStateFlow()
    private val _refresh = MutableSharedFlow<Unit>()
    val refreshEvents: SharedFlow<Unit> = _refresh.asSharedFlow()
    /**
     * Shared eagerly from the session, so it starts false and becomes true once a non-null session
     * arrives.
     */
    val isSignedIn: StateFlow<Boolean> = (authRepository as AuthRepositoryImpl).session
        .map { it != null }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    private val _chatState = MutableStateFlow<ChatState>(ChatState.Idle)
    val chatState: StateFlow<ChatState> = _chatState.asStateFlow()
    private val _reactions = MutableStateFlow<ReactionState>(ReactionState.Empty)
    val reactions: StateFlow<ReactionState> = _reactions.asStateFlow()
    /**
     * Key of the chat target last connected, used as the channel for reactions and in the QR
     * analytics event; it stays null when the program was not in the store.
     */
    private var chatKey: String? = null

    init {
        // The session refresh runs in its own coroutine, so the rest of init does not wait on it.
        viewModelScope.launch { authRepository.refreshSession() }
        val cached = store.getItem(programId)
        if (cached == null) {
            // Without a cached item nothing else starts: no chat, counts or tracking.
            _content.value = ContentState.NotFound()
        } else {
            _content.value = ContentState.Loaded(cached)
            // On-demand programs chat per program, live and linear content per channel.
            val chatTarget = if (!cached.isLive && !cached.contentType.equals("linear", ignoreCase = true)) {
                // For an id such as "123_2" the key uses the part before the first underscore,
                // "123"; an id without an underscore is used whole.
                ProgramChatTarget(cached.id.substringBefore('_'))
            } else {
                // A null channel name becomes an empty string before trimming.
                ChannelChatTarget((cached.channelName ?: "").trim())
            }
            // Connects only when the target changed or chat is not yet connected, so a second
            // collector for the same chat is not started.
            if (chatTarget.key != chatKey || _chatState.value !is ChatState.Connected) {
                chatKey = chatTarget.key
                // Collection lasts as long as the repository flow emits, and each emission
                // replaces chatState.
                viewModelScope.launch {
                    chatRepository.connect(chatTarget).collect {
                        _chatState.value = it
                        // The reactions are the likes of the connected chat's messages.
                        if (it is ChatState.Connected) _reactions.value = ReactionState.of(it.messages)
                    }
                }
            }
            // Joins by the item's chatId, separately from the target connection above; skipped
            // when chatId is null.
            restartChatJob(cached)
            // These observers are tied to viewModelScope and are not cancelled one by one.
            viewModelScope.launch { favoriteCountDeltas.observe(programId) }
            viewModelScope.launch { viewerCountWs.connect(programId) }
            watchProgressTracker.update(cached.id, cached)
            viewModelScope.launch { analyticsTracker.trackProgramOpened(programId) }
        }
    }

    private fun launchTaggedWindowJob(tag: String, item: PlayerItem) {
        // The window is sent to analytics only when both start and end are set; either one missing
        // skips the event.
        val start = item.startTime ?: return
        val end = item.endTime ?: return
        val startText = start.toString()
        val endText = end.toString()
        viewModelScope.launch {
            analyticsTracker.trackProgramWindow(tag, start, end, startText, item, endText)
        }
    }

    private fun launchWindowJob(item: PlayerItem) {
        // Same as launchTaggedWindowJob, without a tag.
        val start = item.startTime ?: return
        val end = item.endTime ?: return
        val startText = start.toString()
        val endText = end.toString()
        viewModelScope.launch {
            analyticsTracker.trackProgramWindow(start, end, startText, item, endText)
        }
    }

    /**
     * Resolves in order: a non-blank chatId in the request wins; else a blank program id gives an
     * empty result; linear requests look up the channel item in the home repository, others fetch
     * the program from the API and map it. Any failure other than cancellation is logged and
     * yields an empty string, so callers get one value for every unresolved case.
     */
    suspend fun resolveCrowdChatId(request: CrowdChatRequest): String {
        request.chatId.takeUnless { it.isBlank() }?.let { return it }
        val requestProgramId = request.programId
        if (requestProgramId.isBlank()) return ""
        return try {
            if (request.isLinear) {
                val channelId = request.channelId.takeUnless { it.isBlank() } ?: return ""
                homeRepository.getItem(channelId)?.crowdChatId?.trim() ?: ""
            } else {
                ProgramMapper.toPlayerItem(api.getProgram(requestProgramId, "google_tv")).crowdChatId?.trim() ?: ""
            }
        } catch (ce: CancellationException) {
            // Rethrown so the coroutine still stops instead of turning cancellation into an empty
            // result.
            throw ce
        } catch (e: Exception) {
            Log.e("PlayerViewModel", "Failed to resolve crowd chat id", e)
            ""
        }
    }

    /**
     * Emits Countdown states 5 down to 1, one second apart, then returns to Idle, stops progress
     * for the current item and publishes the new one. If the coroutine is cancelled during a
     * delay, nothing after it runs and the old item stays.
     */
    private suspend fun runCountdown(item: PlayerItem, autoplay: Boolean) {
        for (remaining in 5 downTo 1) {
            _crowdStatus.value = UiState.Countdown(item, remaining, autoplay)
            delay(1000L)
        }
        _crowdStatus.value = UiState.Idle
        // Stops the outgoing item before publishItem replaces the item flow, since after that the
        // old id is gone.
        _item.value?.let { watchProgressTracker.stop(it.id) }
        publishItem(item)
    }

    /**
     * Applies transform to the reaction with a matching id inside an atomic update; in any state
     * other than Loaded, or with no match, nothing changes.
     */
    private fun updateReaction(id: Long, transform: (Reaction) -> Reaction) {
        _reactions.update { state ->
            if (state is ReactionState.Loaded) {
                state.copy(items = state.items.map { if (it.id == id) transform(it) else it })
            } else {
                state
            }
        }
    }

    /**
     * Any exception from the repository becomes null.
     */
    suspend fun fetchFavoriteCount(id: String): Int? =
        runCatching { favoritesRepo.fetchCount(id) }.getOrNull()

    /**
     * Adding an id already voted or removing one not voted leaves the set as it was.
     */
    fun setVoted(id: Long, voted: Boolean) {
        _reactions.update { state ->
            if (state is ReactionState.Loaded) {
                state.copy(votedIds = if (voted) state.votedIds + id else state.votedIds - id)
            } else {
                state
            }
        }
    }

    private fun restartChatJob(item: PlayerItem) {
        chatJob?.cancel()
        // The old job is cancelled even when the new item has no chatId, leaving no join running.
        val chatId = item.chatId ?: return
        chatJob = viewModelScope.launch {
            chatRepository.join(chatId, item)
        }
    }

    /**
     * The flow and store change first, then chat and progress follow the new item. The store
     * update uses default flags, so pinned and visible marks for this id are cleared.
     */
    fun publishItem(item: PlayerItem) {
        _item.value = item
        store.updateItem(item)
        restartChatJob(item)
        watchProgressTracker.update(item.id, item)
    }

    val favoritesRepository: FavoritesRepository get() = favoritesRepo
    val favoriteFlow: FavoritesRepository get() = favoritesRepo
    /**
     * Both this and favoritesState return the same flow as crowdStatus.
     */
    val crowdStatusFlow: MutableStateFlow<UiState> get() = _crowdStatus
    val favoritesState: MutableStateFlow<UiState> get() = _crowdStatus
    /** The items the user follows, as last refreshed from the back end. */
    val followedItems = mutableStateListOf<ContentItem>()
    /**
     * Built per ViewModel from the api passed in.
     */
    val qrCodeRepository = QrCodeRepository(api)
    val qrCodeImage = MutableStateFlow<QrCodeState?>(null)
    val chatQrCode = MutableStateFlow<ChatQrState?>(null)
    val messageStore: MessageStore get() = chatRepository.messageStore
    /** The chat behind the chat QR code, as each snapshot arrives. */
    val beats = MutableStateFlow<Result<List<ChatMessage>>?>(null)

    /** Likes the chat message [messageId], or takes the like back; only while reactions are Loaded. */
    fun onCrowdChatLikeToggle(messageId: Long) {
        val state = _reactions.value as? ReactionState.Loaded ?: return
        // A message already in votedIds is being un-liked; any other is being liked.
        val like = messageId !in state.votedIds
        setVoted(messageId, like)
        // With 4 likes and no vote, the count becomes 5 and the id is added; toggling again brings
        // it back to 4.
        updateReaction(messageId) { it.copy(likes = it.likes + if (like) 1 else -1) }
        analyticsTracker.track(ChatMessageReacted(ReactionState.LIKE))
        // Local state and analytics change even with no chat key; only the server call needs it.
        val channel = chatKey ?: return
        viewModelScope.launch { chatRepository.react(channel, messageId, ReactionState.LIKE, like) }
    }

    fun trackCrowdChatQrCodeViewed() {
        val current = _item.value
        // Fields not known here are passed as null, and the mode marks this view as coming from
        // the QR code.
        analyticsTracker.track(
            CrowdChatViewed(programId, null, current?.homeName, current?.awayName, null, chatKey, crowdChatMode = "qr_code")
        )
    }
}
