package app.compose.runtime

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/** ComposableLambda under the app's name: a composable body, called as (composer, changed). */
class AppComposableLambda(private val body: Function2<Composer, Int, Any?>) : Function2<Any?, Any?, Any?>, Function3<Any?, Any?, Any?, Any?> {
    /** ComposableLambdaImpl(key, tracked, block): [block] is a (composer, changed) or (p1, composer, changed) function. */
    @Suppress("UNCHECKED_CAST")
    constructor(key: Int, block: Any, tracked: Boolean) :
        this(composableLambdaInstance(key, tracked, block) as Function2<Composer, Int, Any?>)

    override fun invoke(composer: Any?, changed: Any?): Any? = body.invoke(AppComposerImpl.unwrap(composer), changed as Int)

    /** A body with a receiver before the composer (e.g. a BoxWithConstraintsScope); [body] is then a ComposableLambda. */
    override fun invoke(p1: Any?, composer: Any?, changed: Any?): Any? =
        (body as ComposableLambda).invoke(p1, AppComposerImpl.unwrap(composer), changed as Int)

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun of(content: @Composable () -> Unit): AppComposableLambda = AppComposableLambda(content as Function2<Composer, Int, Any?>)
    }
}
