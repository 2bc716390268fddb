/*
 * Wraps a single delegate object picked by the constructor and records its kind code. Each method
 * casts delegate to the one type it needs, so it works only on an instance built with the matching
 * constructor and throws ClassCastException otherwise. Content methods read from ApiService (kind
 * 2), Service or Loader (kinds 3 and 6) and TvApiHolder (kind 5). The animation overrides forward
 * to a VectorFloatSpec (kind 18), get reads a FloatSpringSpec array (kind 17), submitAsync uses
 * the TaskExecutor from getInstance (kind 10), and removeActivityListener edits the WeakHashMap
 * made by the Int constructor.
 */
package app.content

import android.app.Activity
import android.util.Log
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.FloatSpringSpec
import androidx.media3.common.util.Clock
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.analytics.PlayerId
import app.animation.VectorFloatSpec
import app.api.ApiService
import app.callback.TaskCallback
import app.channel.ChannelMapper
import app.chat.DataRepository
import app.chat.HomeRepository
import app.chat.Loader
import app.chat.Service
import app.chat.TvApiHolder
import app.config.StoreConfig
import app.listener.WindowListener
import app.mapping.ContentMapper
import app.model.MatchContent
import app.model.WatchAction
import app.model.WatchRequest
import app.motion.FloatSpecs
import app.motion.MotionVector
import app.motion.VectorSpec
import app.outcome.ChannelContent
import app.outcome.ContentFailure
import app.outcome.NextContent
import app.state.StatePolicy
import app.state.StateStore
import app.ui.IndexCallback
import app.window.CallbackWrapper
import app.work.TaskExecutor
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Future
import kotlin.coroutines.cancellation.CancellationException

/**
 * Multi-role holder: [kind] tells which type of object [delegate] holds and
 * therefore which members are meaningful for this instance.
 */
class ContentDispatcher(@JvmField var delegate: Any?, @JvmField val kind: Int) :
    IndexCallback, FloatSpecs, VectorSpec {

    companion object {
        @JvmField
        var instance: ContentDispatcher? = null

        @JvmStatic
        fun getInstance(): ContentDispatcher {
            // The instance is created lazily on the first call, as kind 10 wrapping a
            // TaskExecutor. Later calls return that same object until the public instance field is
            // reassigned.
            var current = instance
            if (current == null) {
                current = ContentDispatcher(TaskExecutor(28), 10)
                instance = current
            }
            return current
        }
    }

    constructor(repo: DataRepository) : this(repo, 1)

    constructor(api: ApiService) : this(api, 2)

    constructor(repo: Service) : this(repo, 3)

    constructor(repo: HomeRepository) : this(repo, 4)

    constructor(repo: TvApiHolder) : this(repo, 5)

    constructor(repo: Loader) : this(repo, 6)

    /**
     * Kind 13 stores a HashSet and kind 14 stores null. Any other kind stores the Activity-keyed
     * WeakHashMap that removeActivityListener expects.
     */
    constructor(kind: Int) : this(
        when (kind) {
            13 -> HashSet<Any>()
            14 -> null
            else -> WeakHashMap<Activity, CallbackWrapper>()
        }, kind
    )

    constructor(config: StoreConfig) : this(StateStore(StatePolicy.DEFAULT, config), 15)

    /**
     * copyOf is shallow. The stored array is separate from the caller's, but the Renderer
     * objects are shared, so init also reaches the caller's elements.
     */
    constructor(sources: Array<Renderer>) : this(sources.copyOf(), 16) {
        @Suppress("UNCHECKED_CAST")
        val copies = delegate as Array<Renderer>
        // Each renderer is initialized with its own array position, so the third element receives
        // index 2.
        for (index in copies.indices) {
            copies[index].init(index, PlayerId.UNSET, Clock.DEFAULT)
        }
    }

    // Without a threshold vector a single spring is shared by every dimension.
    constructor(
        damping: Float,
        stiffness: Float,
        threshold: MotionVector?
    ) : this(
        VectorFloatSpec(
            if (threshold != null) ContentDispatcher(threshold, damping, stiffness)
            else UniformSpringSpecs(damping, stiffness),
            6
        ), 18
    )

    // One spring per dimension of the threshold vector.
    constructor(
        threshold: MotionVector,
        damping: Float,
        stiffness: Float
    ) : this(
        Array(threshold.size()) { i -> FloatSpringSpec(damping, stiffness, threshold.get(i)) },
        17
    )

    /**
     * The cast throws unless this is a kind 18 instance, and the animation is reported as finite.
     */
    override fun isInfinite(): Boolean {
        delegate as VectorFloatSpec
        return false
    }

    /**
     * Forwards to the wrapped VectorFloatSpec. Like endVelocity, valueAt and velocityAt, this
     * works only for kind 18.
     */
    override fun durationNanos(
        initial: MotionVector,
        target: MotionVector,
        velocity: MotionVector
    ): Long {
        return (delegate as VectorFloatSpec).durationNanos(initial, target, velocity)
    }

    /**
     * The IndexCallback events are accepted and ignored.
     */
    override fun onStateChanged(state: Int) {}

    override fun onSelected(index: Int) {}

    override fun onOffsetChanged(index: Int, offset: Float) {}

    /**
     * Valid only on the kind 10 instance from getInstance, and returns the executor's Future
     * unchanged.
     */
    fun submitAsync(input: String, listener: TaskCallback): Future<*> {
        return (this.delegate as TaskExecutor).submit(
            input, null, listener
        )
    }

    /**
     * Valid for kind 17. The index must lie in 0 until threshold.size() or the array access
     * throws.
     */
    override fun get(index: Int): FloatAnimationSpec {
        @Suppress("UNCHECKED_CAST")
        return (delegate as Array<FloatSpringSpec>)[index]
    }

    override fun valueAt(
        playTimeNanos: Long,
        initial: MotionVector,
        target: MotionVector,
        velocity: MotionVector
    ): MotionVector {
        return (delegate as VectorFloatSpec).valueAt(playTimeNanos, initial, target, velocity)
    }

    /**
     * Requires kind 2. Takes page 1 of milb_zone contents, drops items with no publishDate and the
     * current item, and picks the smallest sortKey, where a null key counts as Long.MAX_VALUE and
     * ranks last. For example, keys 5, null and 3 select 3.
     */
    suspend fun getNextMilbContent(currentContent: MatchContent): Any {
        return try {
            val milbContent =
                (delegate as ApiService).fetchContents(
                    page = 1,
                    name = "milb_zone",
                    schedule = null
                )
                    .items()
                    .map { milbZone ->
                        ContentMapper.toMatchContent(milbZone, false)
                    }.filter { candidate ->
                        val publishDate =
                            candidate.publishDate
                        publishDate != null && candidate.id != currentContent.id
                    }.minByOrNull { candidate ->
                        candidate.sortKey
                            ?: Long.MAX_VALUE
                    }

            // An empty candidate list falls back to the first playable channel.
            if (milbContent != null) { NextContent(
                    milbContent ) } else { findPlayableChannel() }
        } catch (cancelled: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops instead of reporting a
            // ContentFailure.
            throw cancelled
        } catch (error: Exception) {
            // Any other exception, including one from the channel fallback, becomes a ContentFailure
            // instead of propagating.
            Log.e(
                "GetNextMilbContent",
                "Failed to resolve next MiLB content",
                error
            )
            // An exception with no message gets a fixed fallback text.
            val errorMessage =
                error.message ?: "Failed to find next content"
            ContentFailure(
                errorMessage
            )
        }
    }

    override fun endVelocity(
        initial: MotionVector,
        target: MotionVector,
        velocity: MotionVector
    ): MotionVector {
        return (delegate as VectorFloatSpec).endVelocity(initial, target, velocity)
    }

    /**
     * Requires kind 5. Sends a request with exactly one PROGRAM_WATCH_UPDATE action, and a null
     * secondsWatched is passed through as is.
     */
    suspend fun reportProgramWatchUpdate(
        deviceProgramId: String,
        secondsWatched: Int?
    ) {
        (delegate as TvApiHolder).api.send(
            WatchRequest(
                listOf(
                    WatchAction(
                        "PROGRAM_WATCH_UPDATE",
                        deviceProgramId,
                        secondsWatched,
                    )
                )
            )
        )
    }

    /**
     * Kind 3 wraps loadBitmap in a Result. Every other kind is cast to Loader and its Result is
     * returned directly, and exceptions from that call are not caught here.
     */
    suspend fun fetchContent(key: String): Result<Any?> {
        return if (kind != 3) {
            (delegate as Loader).load(key)
        } else try {
            Result.success((delegate as Service).loadBitmap(key))
        } catch (cancelled: CancellationException) {
            // Cancellation is rethrown rather than turned into Result.failure.
            throw cancelled
        } catch (th: Throwable) {
            Result.failure(th)
        }
    }

    /**
     * Only the activity's entry is touched, and the method returns early when that activity was
     * never registered. Cleanup happens only once the last listener is gone.
     */
    fun removeActivityListener(activity: Activity, listener: WindowListener) {
        @Suppress("UNCHECKED_CAST") val activityCallbacks =
            delegate as WeakHashMap<Activity, CallbackWrapper>
        val entry = activityCallbacks[activity] ?: return
        @Suppress("UNCHECKED_CAST") val listeners =
            entry.listeners.items as CopyOnWriteArraySet<Any>
        listeners.remove(listener)
        if (listeners.size != 0) {
            return
        }
        val window = activity.window
        val oldCallback =
            window.callback
        // The window's original callback is restored only when the installed callback is one of
        // this map's wrappers, so a callback placed later by other code is left in place.
        if (oldCallback is CallbackWrapper && activityCallbacks.values.contains(oldCallback)) {
            window.callback = oldCallback.original
        }
        // The entry is dropped even when the callback was not restored.
        activityCallbacks.remove(activity)

    }

    /**
     * Requires kind 2. Returns the first channel in list order that has playback, or a
     * ContentFailure when no channel has one.
     */
    suspend fun findPlayableChannel(): Any {
        val firstChannel = (delegate as ApiService).fetchChannels()
            .channels()
            .find { channel ->
                channel.playback() != null
            }
        return if (firstChannel == null) {
            ContentFailure(
                "No playable channels found"
            )
        } else {
            ChannelContent(
                ChannelMapper.toContent(firstChannel)
            )
        }
    }

    override fun velocityAt(
        playTimeNanos: Long,
        initial: MotionVector,
        target: MotionVector,
        velocity: MotionVector
    ): MotionVector {
        return (delegate as VectorFloatSpec).velocityAt(playTimeNanos, initial, target, velocity)
    }
}
