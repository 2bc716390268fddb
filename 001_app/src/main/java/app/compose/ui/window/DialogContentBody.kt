package app.compose.ui.window

import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.dialog
import androidx.compose.ui.semantics.semantics
import app.compose.runtime.AppComposerImpl
import app.utils.CoercionHelpers

/**
 * The content a dialog window composes (the tree creates kind 3 only): its content box, marked as a dialog for
 * accessibility, holding the latest content [current] holds (a (composer, changed) function).
 */
class DialogContentBody(private val current: State<*>, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val composerImpl = AppComposerImpl.of(composer)
        if ((changed as Int and 3) == 2 && composerImpl.composer.skipping) {
            composerImpl.skipToGroupEnd()
        } else {
            val content: (Any?, Any?) -> Any? = { c, flags -> (current.value as Function2<Any?, Any?, Any?>?)?.invoke(c, flags) }
            CoercionHelpers.renderContentBox(Modifier.semantics { dialog() }, content, composerImpl, 0)
        }
        return Unit
    }
}
