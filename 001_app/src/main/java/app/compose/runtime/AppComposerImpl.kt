package app.compose.runtime

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi

/**
 * ComposerImpl under the app's name: the calls that the app's compiled composables make, run on a real Compose
 * composer. Code that holds a real Composer wraps it with [of].
 */
@OptIn(InternalComposeApi::class)
class AppComposerImpl private constructor(@JvmField val composer: Composer) : AppComposer {
    fun startRestartGroup(key: Int): Composer = composer.startRestartGroup(key)

    fun changed(value: Any?): Boolean = composer.changed(value)

    fun changed(value: Boolean): Boolean = composer.changed(value)

    fun changed(value: Long): Boolean = composer.changed(value)

    fun changed(value: Float): Boolean = composer.changed(value)

    fun changedInstance(value: Any?): Boolean = composer.changedInstance(value)

    /** shouldExecute: [flags] bit 0 forces the body. */
    fun shouldExecute(flags: Int, parametersChanged: Boolean): Boolean = composer.shouldExecute(parametersChanged, flags)

    fun startReplaceGroup(key: Int) = composer.startReplaceGroup(key)

    /** endNode for a node, else endReplaceGroup. */
    fun end(isNode: Boolean) = if (isNode) composer.endNode() else composer.endReplaceGroup()

    fun rememberedValue(): Any? = composer.rememberedValue()

    fun updateRememberedValue(value: Any?) = composer.updateRememberedValue(value)

    fun skipToGroupEnd() = composer.skipToGroupEnd()

    /** The scope to give a restart lambda, or null when nothing was read. */
    fun endRestartGroup(): AppRecomposeScope? = composer.endRestartGroup()?.let(::AppRecomposeScope)

    fun consume(local: AppCompositionLocal): Any? = composer.consume(local.local)

    fun changed(value: Int): Boolean = composer.changed(value)

    /** startDefaults, defaultsInvalid and endDefaults: the default-argument block of a composable. */
    fun startDefaults() = composer.startDefaults()

    fun defaultsInvalid(): Boolean = composer.defaultsInvalid

    fun endDefaults() = composer.endDefaults()

    /** Its hashCode() is currentCompositeKeyHash. */
    val compositeKeyHashCode: Long get() = composer.compositeKeyHashCode

    fun currentCompositionLocalMap(): CompositionLocalMap = composer.currentCompositionLocalMap

    /** A reusable layout node: [startReusableNode] starts it, [inserting] tells whether it is new, [createNode] creates it, [useNode] reuses it, end(true) ends it. */
    fun startReusableNode() = composer.startReusableNode()

    val inserting: Boolean get() = composer.inserting

    fun createNode(factory: Function0<*>) = composer.createNode(factory)

    fun useNode() = composer.useNode()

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
