/*
 * Builds a PlayerViewModel with all of its collaborators over the backend, analytics sink, item
 * store and PubNub chat server, and tears them down after each test. Main is swapped for an
 * unconfined test dispatcher at construction, so viewModelScope work runs at once on the caller.
 * Each model built is registered in a ViewModelStore and its job is recorded. close() clears the
 * store, waits for those jobs and only then restores Main. comment() posts chat messages as a
 * second client, and await() blocks on a state flow with a timeout.
 */
package app.player

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.chat.*
import app.content.ContentDispatcher
import cache.FavoritesRepository
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.test.*
import stub.analytics.RecordingAnalyticsSink
import stub.api.BackendServer
import stub.pubnub.PubNubServer

/** PlayerViewModel as the program builds it, over the stand-ins. */
open class PlayerFixture {
    val backend = BackendServer()
    val sink = RecordingAnalyticsSink()
    val store = ItemStore()
    val chatServer = PubNubServer(pollMillis = 1_000)
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val models = ViewModelStore()
    private val scopes = mutableListOf<Job>()
    /**
     * Holds the socket of the most recently built view model, for tests that check its count.
     */
    lateinit var viewers: ViewerCountSocket
    val parser = ChatMessageParser(ChatIdentityStore(context).also {
        // Clears the stored identity and points the chat config at chatServer's origin with the
        // test keys and with secure set to false.
        it.preferences.edit().clear().putString("subscribe_key", "sub").putString("publish_key", "pub")
            .putString("origin", chatServer.origin).putBoolean("secure", false).commit()
    })

    init {
        Dispatchers.setMain(UnconfinedTestDispatcher())
    }

    fun viewModel(programId: String?): PlayerViewModel {
        val home = HomeRepository(backend)
        val holder = TvApiHolder(backend)
        // The same HomeRepository and TvApiHolder are shared by the dispatchers, the tracker and
        // the repositories that take them.
        return PlayerViewModel(
            SavedStateHandle(mapOf("programId" to programId)), store, backend,
            AuthRepositoryImpl(context.getSharedPreferences("auth", 0)), ContentDispatcher(backend), ProgramSource(),
            PlayerSettings(), ProgramSource(), AnalyticsTracker(sink), PlayerSettings(), ContentDispatcher(home),
            ContentDispatcher(holder), ViewerCountSocket(backend).also { viewers = it }, FavoriteCountDeltas(), WatchProgressTracker(lazy { holder }),
            FavoritesRepository(backend), ChatRepository(parser), home, EaseLiveController(),
        ).also { models.put(programId + models.keys().size, it); scopes += it.viewModelScope.coroutineContext.job }
    }

    fun comment(channel: String, text: String, likes: Int = 0): Long {
        // Publishes from a separate client, viewer-2, with COMMENT metadata.
        val other = parser.createPubNub(model.ChatConfig("viewer-2", "sub", "pub", chatServer.origin, false))
        val meta = com.google.gson.JsonObject().apply { addProperty("type", "COMMENT") }
        // Returns the publish timetoken; the likes attach to it, and reaction tests use it as the
        // message id.
        return other.publish(channel, com.google.gson.JsonObject().apply { addProperty("text", text) }, meta).sync().timetoken.also { tt ->
            repeat(likes) { other.addMessageAction(channel, com.pubnub.api.models.consumer.message_actions.PNMessageAction("reaction", "like", tt)).sync() }
            other.forceDestroy()
        }
    }

    fun events(name: String) = sink.events.filter { it.first == name }.map { it.second }

    /**
     * Blocks the calling thread until a value passes test, failing after 20 seconds.
     */
    fun <T> StateFlow<T>.await(test: (T) -> Boolean): T = runBlocking { withTimeout(20_000) { first(test) } }

    @org.junit.After
    fun close() {
        // Clearing the store cancels every registered view model's scope, which the joins below
        // then wait for.
        models.clear()
        runBlocking { withTimeoutOrNull(20_000) { scopes.joinAll() } } // cancelled work ends on this test's Main
        chatServer.close()
        Dispatchers.resetMain()
    }
}

/** Calls the private suspend function [name] of [owner] ([target] null for a top-level one). */
suspend fun callHidden(owner: Class<*>, name: String, target: Any?, vararg args: Any?): Any? =
    awaitOwner { owner.declaredMethods.first { it.name == name }.apply { isAccessible = true }.invoke(target, *args, it) }
