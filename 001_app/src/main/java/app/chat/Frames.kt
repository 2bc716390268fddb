package app.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.reflect.KMutableProperty0

/**
 * The frame that [completion] is when it is being resumed (the sign bit of its label is set, and
 * cleared here), or null when a new call starts and a new frame must be built.
 */
internal inline fun <reified F : Any> resuming(completion: Continuation<*>, label: (F) -> KMutableProperty0<Int>): F? {
    val frame = completion as? F ?: return null
    val bits = label(frame)
    if (bits.get() and Int.MIN_VALUE == 0) return null
    bits.set(bits.get() - Int.MIN_VALUE)
    return frame
}

/** Runs [block] with [frame] as its continuation: its value now, or COROUTINE_SUSPENDED and [frame] resumed later. */
internal fun step(frame: Continuation<*>, block: suspend () -> Any?): Any? {
    @Suppress("UNCHECKED_CAST")
    return block.startCoroutineUninterceptedOrReturn(frame as Continuation<Any?>)
}

/**
 * The body of an owner that suspends once: label 0 starts [block], label 1 takes the value the frame
 * was resumed with. The value (or COROUTINE_SUSPENDED) is returned.
 */
internal fun oneStep(frame: Continuation<*>, label: KMutableProperty0<Int>, result: Any?, block: suspend () -> Any?): Any? =
    when (label.get()) {
        0 -> {
            label.set(1)
            step(frame, block)
        }
        1 -> ResumeFrames.value(result)
        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }

/**
 * Calls a hand-written owner from a suspend function and gives its value, taken out of the
 * lang.Result box when it came back through a resume frame.
 */
internal suspend fun awaitOwner(call: (Continuation<Any?>) -> Any?): Any? {
    val value = suspendCoroutineUninterceptedOrReturn<Any?> { call(it) }
    return if (value is lang.Result) value.value else value
}

