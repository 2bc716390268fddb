package app.compose.runtime

import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State

/** Static composable helpers of the runtime under the app's name. */
@OptIn(InternalComposeApi::class)
object ComposeRuntime {
    /** CompositionLocalProvider(values) { content() }. */
    @JvmStatic
    fun compositionLocalProvider(values: Array<AppProvidedValue>, content: AppComposableLambda, composer: AppComposer, changed: Int) {
        val real = AppComposerImpl.unwrap(composer)
        real.startProviders(Array(values.size) { values[it].value })
        content.invoke(composer, (changed shr 3) and 14)
        real.endProviders()
    }

    /** updateChangedFlags: the flags a restart passes on, with "same"/"different" turned into "uncertain". */
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int {
        val same = flags and 0x12492492
        val different = flags and 0x24924924
        return (flags and -0x36db6db7) or (same or (different shr 1)) or ((same shl 1) and different)
    }

    /** rememberCompositionContext(). */
    @JvmStatic
    fun rememberCompositionContext(composer: AppComposerImpl): CompositionContext =
        composer.call { androidx.compose.runtime.rememberCompositionContext() }

    /** rememberUpdatedState(value). */
    @JvmStatic
    fun rememberUpdatedState(value: Any?, composer: AppComposerImpl): State<Any?> =
        composer.call { androidx.compose.runtime.rememberUpdatedState(value) }

    /** DisposableEffect(key): [effect] gets the DisposableEffectScope and returns the DisposableEffectResult. */
    @JvmStatic
    fun disposableEffect(key: Any?, effect: Function1<Any?, Any?>, composer: AppComposerImpl) =
        composer.call { DisposableEffect(key) { effect.invoke(this) as DisposableEffectResult } }

    /** SideEffect { effect() }. */
    @JvmStatic
    fun sideEffect(effect: Function0<Any?>, composer: AppComposerImpl) = composer.call { SideEffect { effect.invoke() } }

    /** mutableStateOf(value). */
    @JvmStatic
    fun <T> mutableStateOf(value: T): MutableState<T> = androidx.compose.runtime.mutableStateOf(value)

    /** Updater.set: applies [block] to the current node with [value] when the node is new or [value] changed. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun set(composer: AppComposerImpl, block: Function2<*, *, *>, value: Any?) {
        val real = composer.composer
        if (real.inserting || real.rememberedValue() != value) {
            real.updateRememberedValue(value)
            real.apply(value, block as Function2<Any?, Any?, Unit>)
        }
    }

    /** Updater.set of the node's composite key hash. */
    @JvmStatic
    fun setCompositeKeyHash(composer: AppComposerImpl, hash: Int, block: Function2<*, *, *>) = set(composer, block, hash)

    /** Updater.reconcile: applies [block] to the current node on every pass. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun reconcile(composer: AppComposerImpl, block: Function1<*, *>) = composer.composer.apply<Unit, Any?>(Unit) { (block as Function1<Any?, Any?>).invoke(this) }
}
