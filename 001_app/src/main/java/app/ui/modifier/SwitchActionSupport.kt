package app.ui.modifier

import kotlinx.coroutines.flow.MutableStateFlow

/** StateFlowImpl.updateState: with [expected] null the value is set, otherwise it is compared and set. */
@Suppress("UNCHECKED_CAST")
internal fun MutableStateFlow<*>.updateState(expected: Any?, value: Any?): Boolean {
    val flow = this as MutableStateFlow<Any?>
    if (expected == null) {
        flow.value = value
        return true
    }
    return flow.compareAndSet(expected, value)
}
