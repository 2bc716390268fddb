package app.compose.runtime

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi

/**
 * ComposerImpl under the app's name: the short-named calls that the app's compiled composables make,
 * run on a real Compose composer. Code that holds a real Composer wraps it with [of].
 */
@OptIn(InternalComposeApi::class)
class AppComposerImpl private constructor(@JvmField val composer: Composer) : AppComposer {
    /** startRestartGroup. */
    fun f0(key: Int): Composer = composer.startRestartGroup(key)

    fun g(value: Any?): Boolean = composer.changed(value)

    fun h(value: Boolean): Boolean = composer.changed(value)

    fun f(value: Long): Boolean = composer.changed(value)

    fun d(value: Float): Boolean = composer.changed(value)

    fun i(value: Any?): Boolean = composer.changedInstance(value)

    /** shouldExecute: [flags] bit 0 forces the body. */
    fun V(flags: Int, parametersChanged: Boolean): Boolean = composer.shouldExecute(parametersChanged, flags)

    fun d0(key: Int) = composer.startReplaceGroup(key)

    /** end(isNode): endNode for a node, else endReplaceGroup. */
    fun q(isNode: Boolean) = if (isNode) composer.endNode() else composer.endReplaceGroup()

    fun S(): Any? = composer.rememberedValue()

    fun o0(value: Any?) = composer.updateRememberedValue(value)

    fun Y() = composer.skipToGroupEnd()

    /** endRestartGroup: the scope to give a restart lambda, or null when nothing was read. */
    fun u(): AppRecomposeScope? = composer.endRestartGroup()?.let(::AppRecomposeScope)

    /** consume. */
    fun k(local: AppCompositionLocal): Any? = composer.consume(local.local)

    fun e(value: Int): Boolean = composer.changed(value)

    /** startDefaults, defaultsInvalid and endDefaults: the default-argument block of a composable. */
    fun a0() = composer.startDefaults()

    fun E(): Boolean = composer.defaultsInvalid

    fun r() = composer.endDefaults()

    /** compositeKeyHashCode (its hashCode() is currentCompositeKeyHash). */
    val T: Long get() = composer.compositeKeyHashCode

    /** currentCompositionLocalMap. */
    fun m(): CompositionLocalMap = composer.currentCompositionLocalMap

    /** A reusable layout node: [h0] starts it, [S] tells whether it is new, [l] creates it, [r0] reuses it, q(true) ends it. */
    fun h0() = composer.startReusableNode()

    val S: Boolean get() = composer.inserting

    fun l(factory: Function0<*>) = composer.createNode(factory)

    fun r0() = composer.useNode()

    /** Runs a composable block here, for a caller that holds this composer but is not composable. */
    @Suppress("UNCHECKED_CAST")
    fun <T> call(block: @Composable () -> T): T = (block as (Composer, Int) -> T).invoke(composer, 0)

    companion object {
        /** [composer] (a Composer or an AppComposerImpl) as an AppComposerImpl. */
        @JvmStatic
        fun of(composer: Any?): AppComposerImpl = composer as? AppComposerImpl ?: AppComposerImpl(composer as Composer)

        /** The real composer behind [composer], which is a Composer or an AppComposerImpl. */
        @JvmStatic
        fun unwrap(composer: Any?): Composer = (composer as? AppComposerImpl)?.composer ?: composer as Composer
    }
}
