package f0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** ComposableLambda under the app's name: a composable body, called as (composer, changed). */
class c_2(private val body: Function2<Composer, Int, Any?>) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? = body.invoke(X.s_2.unwrap(composer), changed as Int)

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun of(content: @Composable () -> Unit): c_2 = c_2(content as Function2<Composer, Int, Any?>)
    }
}
