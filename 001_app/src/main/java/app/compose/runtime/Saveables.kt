package app.compose.runtime

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.autoSaver
import androidx.compose.runtime.saveable.rememberSaveable

/** rememberSaveable under the app's name. */
object Saveables {
    /** autoSaver(). */
    @JvmField
    val autoSaver: Saver<Any, Any> = autoSaver()

    /**
     * rememberSaveable(*inputs, saver = saver, init = init), called as (inputs..., saver, init, composer, changed,
     * defaults): the value made by init, kept across recompositions and restored from saved state.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun rememberSaveable(vararg args: Any?): Any? {
        val n = args.size
        val inputs = args.copyOfRange(0, n - 5)
        val saver = args[n - 5] as Saver<Any, Any>
        val init = args[n - 4] as Function0<Any>
        return AppComposerImpl.of(args[n - 3]).call { rememberSaveable(*inputs, saver = saver) { init.invoke() } }
    }
}
