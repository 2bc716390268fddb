package app.compose.ui.window

import app.compose.runtime.AppComposableLambda
import app.compose.runtime.AppComposer
import app.compose.runtime.ComposeRuntime
import app.utils.CoercionHelpers
import androidx.compose.ui.window.DialogProperties

/** The restart of a dialog (the tree creates kind 2 only): composes it again with the same arguments. */
class DialogRestart(
    private val onDismissRequest: (() -> Any?)?,
    private val properties: DialogProperties?,
    private val content: AppComposableLambda?,
    private val changed: Int,
    private val kind: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        CoercionHelpers.setComposeContent(onDismissRequest, properties, content, composer as AppComposer, ComposeRuntime.updateChangedFlags(changed or 1))
        return Unit
    }
}
