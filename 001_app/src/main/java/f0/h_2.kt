package f0

import androidx.compose.runtime.internal.composableLambda

/** rememberComposableLambda under the app's name. */
object h_2 {
    /** The remembered, tracked composable lambda at this place, running [block] (a (composer, changed) function). */
    @JvmStatic
    fun c(key: Int, block: Any, composer: X.n_2): c_2 = c_2(composableLambda(X.s_2.unwrap(composer), key, true, block))
}
