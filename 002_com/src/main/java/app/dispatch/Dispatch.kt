package app.dispatch

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.function.Consumer

/** An item to send: when it was made (epoch time, ns), how often it was sent ([attempts]) and whether it was dropped. */
open class DispatchItem {
    private val createdAt = System.currentTimeMillis() * 1_000_000
    @Volatile var queued = true
    @Volatile var attempts = 0
    @Volatile var discarded = false

    fun setPending(pending: Boolean) {
        queued = pending
    }

    fun createdAtNanos(): Long = createdAt

    fun discard() {
        discarded = true
    }

    fun isExhausted(limit: Int): Boolean = attempts >= limit
}

/** Drops every item queued behind it. */
class ClearMarker : DispatchItem()

/**
 * An item that can wait in a batch: [state] 1 queued, 2 claimed for a batch; it is kept while it has holds or uses left.
 */
class BatchableItem(@Volatile @JvmField var holdCount: Int, @Volatile @JvmField var useCount: Int) : DispatchItem() {
    @Volatile
    @JvmField
    var state = 1

    companion object {
        val stateField: AtomicIntegerFieldUpdater<BatchableItem> = AtomicIntegerFieldUpdater.newUpdater(BatchableItem::class.java, "state")
        val holdCountField: AtomicIntegerFieldUpdater<BatchableItem> = AtomicIntegerFieldUpdater.newUpdater(BatchableItem::class.java, "holdCount")
        val useCountField: AtomicIntegerFieldUpdater<BatchableItem> = AtomicIntegerFieldUpdater.newUpdater(BatchableItem::class.java, "useCount")
    }
}

/** Drops items. */
object Discard {
    val consumer = Consumer<DispatchItem> { it.discard() }
}

/** The queue a dispatch worker takes items from. */
class ItemQueue : LinkedBlockingQueue<DispatchItem>() {
    fun drain(consumer: Consumer<in DispatchItem>) {
        while (true) consumer.accept(poll() ?: return)
    }
}

/**
 * Sends queued items through [send], one at a time, or in batches of up to [batchCapacity] every [batchIntervalMs]
 * when batching; TaskDispatcher kind 17 is its thread's loop, until [stopped].
 */
class DispatchWorker(private val send: (List<DispatchItem>) -> Unit, batchCapacity: Int, batchIntervalMs: Long) {
    /** The items waiting for the next batch send. */
    inner class Batch(val capacity: Int, private val intervalMs: Long) {
        val items = ArrayList<DispatchItem>()
        private var lastSent = System.currentTimeMillis()

        fun tick(now: Long) {
            if (now - lastSent < intervalMs) return
            lastSent = now
            if (items.isNotEmpty()) send(items.toList()).also { items.clear() }
        }
    }

    @Volatile var stopped = false
    val pending = ItemQueue()
    val batch = Batch(batchCapacity, batchIntervalMs)
    val clearCount = AtomicInteger()

    fun isBatching(): Boolean = batch.capacity > 0

    fun dispatch(item: DispatchItem) {
        item.attempts++
        send(listOf(item))
    }

    companion object {
        /** Items older than this are dropped unsent. */
        @Volatile var maxAgeMs = 60_000L

        /** Items sent this often are dropped. */
        @Volatile var attemptLimit = 3
    }
}
