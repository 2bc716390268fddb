package app.compose.ui.window

import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.DialogProperties

/** The side effect that gives a dialog window its latest parameters (the tree creates kind 1 only). */
class DialogParametersEffect(
    private val dialog: DialogWrapper,
    private val onDismissRequest: (() -> Any?)?,
    private val properties: DialogProperties?,
    private val layoutDirection: LayoutDirection,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any {
        dialog.updateParameters(onDismissRequest, properties, layoutDirection)
        return Unit
    }
}
