package J0

import app.utils.CoercionHelpers
import androidx.compose.ui.window.DialogProperties

/** The restart of a dialog (the tree creates kind 2 only): composes it again with the same arguments. */
class q0_2(
    private val onDismissRequest: (() -> Any?)?,
    private val properties: DialogProperties?,
    private val content: f0.c_2?,
    private val changed: Int,
    private val kind: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        CoercionHelpers.setComposeContent(onDismissRequest, properties, content, composer as X.n_2, X.t.H(changed or 1))
        return Unit
    }
}
