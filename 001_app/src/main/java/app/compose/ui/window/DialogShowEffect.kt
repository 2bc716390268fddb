package app.compose.ui.window

import androidx.compose.runtime.DisposableEffectResult

/** The effect that shows a dialog window while it is in the composition (the tree creates kind 0 only). */
class DialogShowEffect(private val dialog: DialogWrapper, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any {
        dialog.show()
        return object : DisposableEffectResult {
            override fun dispose() {
                dialog.dismiss()
                dialog.layout.disposeComposition()
            }
        }
    }
}
