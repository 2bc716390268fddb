package app.ui.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.observeReads
import kotlin.jvm.internal.Ref

/** A node that reads Locals.primaryKey where it is attached, and reads it again whenever it changes. */
class LocalReaderNode : Modifier.Node(), CompositionLocalConsumerModifierNode, ObserverModifierNode {
    var value: Any? = null
        private set

    override fun onAttach() = read()

    override fun onObservedReadsChanged() = read()

    private fun read() {
        val ref = Ref.ObjectRef<Any?>()
        observeReads { SwitchAction(1, ref, this).invoke() }
        value = ref.element
    }
}
