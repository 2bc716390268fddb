package app.compose.runtime

import androidx.compose.runtime.internal.composableLambda

/** rememberComposableLambda under the app's name. */
object ComposableLambdas {
    /** The remembered, tracked composable lambda at this place, running [block] (a (composer, changed) function). */
    @JvmStatic
    fun rememberComposableLambda(key: Int, block: Any, composer: AppComposer): AppComposableLambda = AppComposableLambda(composableLambda(AppComposerImpl.unwrap(composer), key, true, block))
}
