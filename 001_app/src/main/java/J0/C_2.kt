package J0

import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.dialog
import androidx.compose.ui.semantics.semantics
import app.utils.CoercionHelpers

/**
 * The content a dialog window composes (the tree creates kind 3 only): its content box, marked as a dialog for
 * accessibility, holding the latest content [current] holds (a (composer, changed) function).
 */
class C_2(private val current: State<*>, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val composerImpl = X.s_2.of(composer)
        if ((changed as Int and 3) == 2 && composerImpl.composer.skipping) {
            composerImpl.Y()
        } else {
            val content: (Any?, Any?) -> Any? = { c, flags -> (current.value as Function2<Any?, Any?, Any?>?)?.invoke(c, flags) }
            CoercionHelpers.renderContentBox(l0.m(Modifier.semantics { dialog() }), content, composerImpl, 0)
        }
        return Unit
    }
}
