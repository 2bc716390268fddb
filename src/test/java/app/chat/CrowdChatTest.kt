/*
 * Runs the chat code against a PubNubServer reached at server.origin. ChatIdentityStore
 * preferences are seeded with keys and that origin, and ChatMessageParser loads the config and
 * builds PubNub clients from it. MessageStore.messageFlow turns a channel into a flow of
 * Result-wrapped message lists, read here through produceIn. The first element is a snapshot of
 * the history, and each later one holds only the messages that changed. Other viewers publish and
 * react through extra clients, which stop() destroys before it closes the server.
 */
package app.chat

import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.pubnub.api.PubNub
import com.pubnub.api.models.consumer.message_actions.PNMessageAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import model.ChatConfig
import model.ChatMessage
import model.MessageType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.pubnub.PubNubServer

@RunWith(RobolectricTestRunner::class)
class CrowdChatTest {
    private val server = PubNubServer(pollMillis = 1_000)
    private val channel = "crowd.match-1"
    private val clients = mutableListOf<PubNub>()

    @After
    fun stop() {
        clients.forEach { it.forceDestroy() }
        server.close()
    }

    private fun parser(subscribeKey: String? = "sub-test"): ChatMessageParser {
        val store = ChatIdentityStore(ApplicationProvider.getApplicationContext())
        // This apply is Kotlin's scope function on the editor, not Editor.apply(). The commit()
        // after it writes the values synchronously, so loadConfig sees them. A null subscribeKey
        // leaves that key unset, which the last test uses to make the config fail.
        store.preferences.edit().clear().apply {
            subscribeKey?.let { putString("subscribe_key", it) }
            putString("publish_key", "pub-test")
            putString("origin", server.origin)
            putBoolean("secure", false)
        }.commit()
        return ChatMessageParser(store)
    }

    /** A client of another viewer (or of this device when [userId] is its own). */
    private fun client(parser: ChatMessageParser, userId: String) =
        parser.createPubNub(ChatConfig(userId, "sub-test", "pub-test", server.origin, false)).also { clients += it }

    /**
     * Returns the server's timetoken, which later code uses as the message's id for reactions,
     * paging and counting.
     */
    private fun PubNub.comment(text: String, meta: JsonObject = JsonObject().apply { addProperty("type", "COMMENT") }): Long =
        publish(channel, JsonObject().apply { addProperty("text", text) }, meta).sync().timetoken

    /**
     * The returned action timetoken is what removeMessageAction needs to take the reaction off
     * again.
     */
    private fun PubNub.react(message: Long, value: String) =
        addMessageAction(channel, PNMessageAction("reaction", value, message)).sync().actionTimetoken!!

    /**
     * A flow that never emits fails the test after 30 s instead of hanging it.
     */
    private fun chat(block: suspend CoroutineScope.() -> Unit) = runBlocking { withTimeout(30_000, block) }

    private suspend fun ReceiveChannel<Result<List<ChatMessage>>>.next() = receive().getOrThrow()

    @Test
    fun joiningSendsOneSnapshotOfTheHistoryWithReactions() = chat {
        val parser = parser()
        val me = parser.loadConfig().getOrThrow().userId
        val other = client(parser, "viewer-2")
        // The name and avatar come from the meta here and from the body on the next message, where
        // the key is spelled profileURL. This type is lower case, and both messages still parse as
        // comments.
        val first = other.comment("goal!", JsonObject().apply {
            addProperty("type", "comment"); addProperty("name", "Meta Name"); addProperty("profileUrl", "meta.png")
        })
        val second = other.publish(channel, JsonObject().apply {
            addProperty("text", "what a save"); addProperty("name", "Body Name"); addProperty("profileURL", "body.png")
        }, JsonObject().apply { addProperty("type", "COMMENT") }).sync().timetoken
        other.publish(channel, "half time", JsonObject().apply { addProperty("type", "PROGRAM_SEPARATOR"); addProperty("timetoken", "42") }).sync()
        // A message with no meta has no type and is left out, so the snapshot holds three
        // messages.
        other.publish(channel, "no type").sync()
        other.react(first, "like")
        // Reacting as this device's own user makes like count 2 on the first message and puts it
        // in myReactions there only.
        client(parser, me).react(first, "like")
        other.react(second, "wow")

        val updates = MessageStore(parser).messageFlow(channel).produceIn(this)
        val snapshot = updates.next()
        updates.cancel()

        assertEquals(listOf("goal!", "what a save", "half time"), snapshot.map { it.text })
        assertEquals(listOf("viewer-2", "viewer-2", null), snapshot.map { it.uuid })
        assertEquals(listOf("Meta Name", "Body Name", null), snapshot.map { it.name })
        assertEquals(listOf("meta.png", "body.png", null), snapshot.map { it.profileUrl })
        assertEquals(listOf(null, null, 42L), snapshot.map { it.separatorTimetoken })
        assertEquals(MessageType.PROGRAM_SEPARATOR, snapshot[2].type)
        assertEquals(listOf(mapOf("like" to 2), mapOf("wow" to 1), emptyMap()), snapshot.map { it.reactions })
        assertEquals(listOf(setOf("like"), emptySet(), emptySet()), snapshot.map { it.myReactions })
    }

    /**
     * Takes the snapshot, then polls every 10 ms until the server has the subscription. This way a
     * message published after this returns reaches the live flow and is not missed.
     */
    private suspend fun CoroutineScope.joined(parser: ChatMessageParser): ReceiveChannel<Result<List<ChatMessage>>> {
        val updates = MessageStore(parser).messageFlow(channel).produceIn(this)
        updates.next()
        while (!server.isSubscribed(channel)) delay(10)
        return updates
    }

    @Test
    fun aMessagePublishedWhileSubscribedArrivesAsAnUpdate() = chat {
        val parser = parser()
        val config = parser.loadConfig().getOrThrow()
        val updates = joined(parser)

        val sent = awaitOwner { Service(parser, client(parser, config.userId), channel).call("hello from the couch", it) }
        val update = updates.next()
        updates.cancel()

        assertEquals(listOf(sent), update.map { it.timetoken })
        assertEquals("hello from the couch", update[0].text)
        assertEquals(config.userId, update[0].uuid)
        assertEquals(MessageType.COMMENT, update[0].type)
    }

    @Test
    fun aReactionAddedThenRemovedTogglesUnderItsMessage() = chat {
        val parser = parser()
        val other = client(parser, "viewer-2")
        val message = other.comment("penalty?")
        val updates = joined(parser)

        val action = other.react(message, "fire")
        // Each change to a reaction sends an update holding just the message it belongs to, with
        // its counts already recomputed.
        assertEquals(mapOf("fire" to 1), updates.next().single().reactions)
        other.removeMessageAction(channel, message, action).sync()
        assertEquals(emptyMap<String, Int>(), updates.next().single().reactions)
        updates.cancel()
    }

    /** 150 comments, and 250 reactions spread over them by five viewers. */
    private fun longHistory(parser: ChatMessageParser): List<Long> {
        val viewers = (1..5).map { client(parser, "viewer-$it") }
        // Reaction i goes to message i % 150 from viewer i % 5 with value r(i / 150). Messages 0
        // to 99 get r0 and r1 from the same viewer, and messages 100 to 149 get r0 only. For
        // example, message 10 gets both from viewer-1 and message 11 gets both from viewer-2.
        val messages = (0 until 150).map { viewers[0].comment("message $it") }
        (0 until 250).forEach { viewers[it % 5].react(messages[it % 150], "r${it / 150}") }
        return messages
    }

    @Test
    fun historyLongerThanAPagePagesBackThroughMessagesAndReactions() = chat {
        val parser = parser()
        val messages = longHistory(parser)

        // The limit of 300 is above the 150 messages, so every message and all 250 reactions must
        // be gathered across pages.
        val history = parser.fetchHistory(client(parser, "tv"), channel, 300).getOrThrow()

        assertEquals(messages, history.messages.map { it.timetoken })
        val actions = history.actions.values.flatten()
        assertEquals(250, actions.size)
        assertEquals(250, actions.map { it.actionTimetoken }.toSet().size)
        // Message 0 carries r0 and r1, and message 149 carries only r0, as longHistory lays them
        // out.
        assertEquals(2, history.actions.getValue(messages[0]).size)
        assertEquals(1, history.actions.getValue(messages[149]).size)
    }

    @Test
    fun resumeFrameOwnersPageLoadAndCountTheHistory() = chat {
        val parser = parser()
        val messages = longHistory(parser)
        val tv = client(parser, "tv")
        // viewer-1 is the user whose reactions count as mine. Message 10 therefore shows r0 and r1
        // there, and message 11, reacted to by viewer-2, shows none.
        val loader = Loader(parser, tv, channel, "viewer-1")

        @Suppress("UNCHECKED_CAST")
        val page = awaitOwner { PageLoader(loader).load(messages[140], messages[10], it) } as List<ChatMessage>

        // Between the timetokens of messages 140 and 10 the page holds messages 10 to 139: the
        // older bound is included and the newer one is left out.
        assertEquals(messages.subList(10, 140), page.map { it.timetoken })
        assertEquals(mapOf("r0" to 1, "r1" to 1), page.first().reactions)
        assertEquals(listOf(setOf("r0", "r1"), emptySet()), page.take(2).map { it.myReactions })
        assertEquals(150, (loader.load(channel).getOrThrow() as List<*>).size)
        // The messages after index 139 are 140 to 149, so the count for that timetoken is 10.
        assertEquals(Result.success(10), awaitOwner { Repository(parser, tv, channel).count(messages[139], it) })
    }

    @Test
    fun aFailingConfigClosesTheSinkWithOneFailure() = chat {
        // toList returns only because the flow completes after its single failure.
        val updates = MessageStore(parser(subscribeKey = null)).messageFlow(channel).toList()

        assertEquals(1, updates.size)
        assertTrue(updates[0].exceptionOrNull() is IllegalStateException)
    }
}
