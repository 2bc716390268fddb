package app.compose.ui.window

import androidx.compose.ui.layout.MeasurePolicy

/** The measure policy of a dialog's content box: each child at the top-left, the box as large as the largest. */
object DialogContentMeasurePolicy {
    @JvmField
    val measurePolicy = MeasurePolicy { measurables, constraints ->
        val placeables = measurables.map { it.measure(constraints) }
        val width = placeables.maxOfOrNull { it.width } ?: constraints.minWidth
        val height = placeables.maxOfOrNull { it.height } ?: constraints.minHeight
        layout(width, height) { placeables.forEach { it.placeRelative(0, 0) } }
    }
}
