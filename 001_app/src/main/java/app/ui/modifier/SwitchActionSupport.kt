package app.ui.modifier

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonConfiguration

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

internal fun FocusRequester.Companion.request(requester: FocusRequester): Boolean = requester.requestFocus()

internal val DrawScope.drawParams: androidx.compose.ui.graphics.drawscope.DrawContext
    get() = drawContext

internal fun androidx.compose.ui.graphics.drawscope.DrawContext.currentSize(): Size = size

internal fun Shape.resolve(size: Size, layoutDirection: LayoutDirection, density: Density): Outline =
    createOutline(size, layoutDirection, density)

internal val Json.settings: JsonConfiguration
    get() = configuration
