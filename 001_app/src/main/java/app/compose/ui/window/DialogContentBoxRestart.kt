package app.compose.ui.window

import androidx.compose.ui.Modifier
import app.compose.runtime.AppComposer
import app.compose.runtime.ComposeRuntime
import app.utils.CoercionHelpers

/** The restart of a dialog's content box (the tree creates kind 1 only): composes it again with the same arguments. */
class DialogContentBoxRestart(
    private val modifier: Modifier?,
    private val content: (Any?, Any?) -> Any?,
    private val changed: Int,
    private val kind: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        CoercionHelpers.renderContentBox(modifier, content, composer as AppComposer, ComposeRuntime.updateChangedFlags(changed or 1))
        return Unit
    }
}
