package di

import android.content.Context
import android.content.SharedPreferences
import app.api.ApiService
import app.chat.AuthRepositoryImpl
import app.chat.ChatIdentityStore
import app.chat.ChatMessageParser
import app.chat.HomeRepository
import app.chat.Loader
import app.chat.TvApiHolder
import app.content.ContentDispatcher
import app.player.AnalyticsTracker
import app.player.ChatRepository
import app.player.EaseLiveController
import app.player.FavoriteCountDeltas
import app.player.ItemStore
import app.player.PlayerSettings
import app.player.PlayerViewModel
import app.player.ProgramSource
import app.player.ViewerCountSocket
import app.player.WatchProgressTracker
import app.signin.phone.PhoneAuthViewModel
import app.ui.player.PlayerViewModel as StatsViewModel
import app.signin.phone.PhoneSignInService
import cache.FavoritesRepository
import content.ContentViewModel
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Provider
import kotlinx.coroutines.runBlocking
import stub.analytics.RecordingAnalyticsSink
import stub.api.BackendServer
import stub.signin.SignInServer

// The app component's scoped bindings that something reads (the field that holds each id): each is built once.
val AppComponent.api get() = binding25.get() as ApiService // id 25
val AppComponent.itemStore get() = binding27.get() as ItemStore // id 27
val AppComponent.authPreferences get() = binding28.get() as SharedPreferences // id 28
val AppComponent.auth get() = binding32.get() as AuthRepositoryImpl // id 32
val AppComponent.analytics get() = binding34.get() as AnalyticsTracker // id 33
val AppComponent.chatParser get() = binding35.get() as ChatMessageParser // id 34
val AppComponent.home get() = binding36.get() as HomeRepository // id 35
val AppComponent.chatLoader get() = binding37.get() as Loader // id 36, what createDelegate pages
val AppComponent.signIn get() = binding38.get() as PhoneSignInService // id 37
val AppComponent.tvApi get() = binding39.get() as TvApiHolder // id 38
val AppComponent.favorites get() = binding40.get() as FavoritesRepository // id 39

/**
 * The app component's switching provider: [get] builds binding [id]. Outside services are their stand-ins on this
 * machine: the back end and the sign-in service in process, analytics into a recording sink, and the chat service
 * wherever the "chat_identity" settings point the PubNub client. An id that nothing reads fails as the generated
 * code does.
 */
class BindingProvider(private val component: AppComponent, private val id: Int) : Provider<Any?> {
    private val context: Context get() = ApplicationContextModule_ProvideContextFactory.provideContext(component.module)

    override fun get(): Any? = when (id) {
        25 -> BackendServer(component.signIn as SignInServer)
        27 -> ItemStore()
        28 -> context.getSharedPreferences("auth", Context.MODE_PRIVATE)
        32 -> AuthRepositoryImpl(component.authPreferences)
        33 -> AnalyticsTracker(RecordingAnalyticsSink())
        34 -> ChatMessageParser(ChatIdentityStore(context))
        35 -> HomeRepository(component.api)
        36 -> chatLoader()
        37 -> SignInServer()
        38 -> TvApiHolder(component.api)
        39 -> FavoritesRepository(component.api)
        else -> throw AssertionError(id)
    }

    /** The chat client of this device's user over the "channel" of the chat settings; fails while the settings lack one. */
    private fun chatLoader(): Loader {
        val parser = component.chatParser
        val config = runBlocking { parser.loadConfig() }.getOrThrow()
        val channel = ChatIdentityStore(context).preferences.getString("channel", null) ?: error("No chat channel is set")
        return Loader(parser, parser.createPubNub(config), channel, config.userId)
    }
}

/**
 * The view-model component's switching provider: [get] builds view model [id] over the app component's bindings
 * and the component's SavedStateHandle: 0 the player, 1 phone sign-in, 2 the content rows, 3 the stats overlay.
 */
class Slot(private val app: AppComponent, private val component: ActivityComponent, private val id: Int) : Provider<Any?> {
    override fun get(): Any? = when (id) {
        0 -> PlayerViewModel(
            component.owner, app.itemStore, app.api, app.auth, ContentDispatcher(app.api), ProgramSource(), PlayerSettings(),
            ProgramSource(), app.analytics, PlayerSettings(), ContentDispatcher(app.home), ContentDispatcher(app.tvApi),
            ViewerCountSocket(app.api), FavoriteCountDeltas(), WatchProgressTracker(lazy { app.tvApi }), app.favorites,
            ChatRepository(app.chatParser), app.home, EaseLiveController(),
        )
        1 -> PhoneAuthViewModel(app.signIn)
        2 -> ContentViewModel(app.api, ZONES)
        3 -> StatsViewModel(app.api, app.analytics)
        else -> throw AssertionError(id)
    }

    private companion object {
        /** The content zones of the home screen: zone name to row title. */
        val ZONES = mapOf("milb_zone" to "MiLB")
    }
}
