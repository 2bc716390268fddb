/*
 * Streams a channel's chat into a producer as lists of ChatMessage. It loads the config, builds a
 * PubNub client, fills two maps with up to 300 history messages and their actions, and emits a
 * snapshot built from them. It then subscribes for live messages and actions until the producer
 * closes. A config or client failure sends one failure result and closes the sink; a history
 * failure sends a failure result, but the subscription still starts. Both maps are guarded by one
 * lock, which the event handlers share.
 */
package app.chat

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import model.ChatConfig
import model.ChatMessage
import model.MessageAction

internal class ChannelSubscriber(
    private val repository: ChatMessageParser,
    private val channel: String,
) {
    suspend fun run(sink: ProducerScope<Result<List<ChatMessage>>>) {
        val messagesByTimetoken: LinkedHashMap<Long, ChatMessage> = linkedMapOf()
        val actionsByMessage: MutableMap<Long, MutableMap<Long, MessageAction>> = mutableMapOf()
        val lock: Any = Any()

        val listenerResult = repository.loadConfig()
        if (listenerResult.isFailure) {
            sink.trySend(Result.failure(listenerResult.exceptionOrNull()!!))
            sink.close()
            return
        }
        val listener: ChatConfig = listenerResult.getOrThrow()

        val pubNub = try {
            repository.createPubNub(listener)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            sink.trySend(Result.failure(e))
            sink.close()
            return
        }

        repository.fetchHistory(pubNub, channel, START_INITIAL_LIMIT).fold(
            onSuccess = { history ->
                synchronized(lock) {
                    // Messages are keyed by timetoken, so a repeated message replaces the earlier
                    // one; actions below collapse by action timetoken in the same way.
                    history.messages.forEach { messagesByTimetoken[it.timetoken] = it }
                    history.actions.forEach { (messageT, actions) ->
                        actionsByMessage.getOrPut(messageT) { mutableMapOf() }.putAll(actions.associateBy { it.actionTimetoken })
                    }
                }

                sink.emitInitial(repository, lock, messagesByTimetoken, actionsByMessage, listener)
            },
            onFailure = { sink.trySend(Result.failure(it)) },
        )

        val subscription = pubNub.channel(channel).subscription()
        subscription.onMessage =
            MessageEventHandler(repository, lock, messagesByTimetoken, sink, actionsByMessage, listener)
        subscription.onMessageAction =
            MessageEventHandler(repository, lock, actionsByMessage, sink, messagesByTimetoken, listener)

        subscription.subscribe()
        // Suspends until the producer is closed or cancelled, then unsubscribes.
        sink.awaitClose { subscription.unsubscribe() }
    }

    internal fun ProducerScope<Result<List<ChatMessage>>>.emitInitial(
        repository: ChatMessageParser,
        lock: Any,
        messagesByTimetoken: Map<Long, ChatMessage>,
        actionsByMessage: Map<Long, MutableMap<Long, MessageAction>>,
        listener: ChatConfig,
    ) {
        // Built under the lock so that handler updates cannot change the maps while the snapshot
        // is being built.
        val snapshot = synchronized(lock) {
            repository.buildInitial(messagesByTimetoken, actionsByMessage, listener.userId)
        }
        trySend(Result.success(snapshot))
    }

    private companion object {
        const val START_INITIAL_LIMIT = 300
    }
}
