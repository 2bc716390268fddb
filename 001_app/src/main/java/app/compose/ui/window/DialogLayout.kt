package app.compose.ui.window

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import app.compose.ui.AppComposeView

/** A dialog window's content view: it composes the content [content] holds, a (composer, changed) function. */
class DialogLayout(context: Context) : AppComposeView(context) {
    @JvmField
    val content = DialogContent()

    /** Whether attaching to the window makes the composition (set once the content is given). */
    @JvmField
    var createCompositionOnAttach = false

    override val shouldCreateCompositionOnAttachedToWindow: Boolean get() = createCompositionOnAttach

    @Composable
    @Suppress("UNCHECKED_CAST")
    override fun Content() {
        (content.getValue() as Function2<Any?, Any?, Any?>?)?.invoke(currentComposer, 0)
    }
}

/** The content a dialog layout composes, held as snapshot state. */
class DialogContent {
    private val state = mutableStateOf<Any?>(null)

    fun getValue(): Any? = state.value

    fun setValue(value: Any?) {
        state.value = value
    }
}
