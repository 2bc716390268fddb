package app.compose.runtime

import androidx.compose.runtime.Composer

/**
 * Builds a composition trace, innermost group first, from a slot writer or reader: each edge
 * ([addFrame]) adds one frame; [frames] holds them.
 */
class CompositionTrace private constructor(private val table: SlotTable) {
    constructor(writer: SlotWriter) : this(writer.table)

    constructor(reader: SlotReader) : this(reader.table)

    @JvmField
    val frames = ArrayList<Frame>()

    /**
     * One group of the trace: its [key], its object key (none for Composer.Empty), its source
     * information, and where the walk came from in it: a child group's anchor (kept as its index)
     * or a slot offset.
     */
    fun addFrame(key: Int, objectKey: Any?, sourceInformation: String?, child: Any?) {
        frames += Frame(
            key,
            objectKey.takeUnless { it === Composer.Empty },
            sourceInformation,
            if (child is SlotTable.Anchor) table.anchorIndex(child) else child as Int?,
        )
    }

    data class Frame(val key: Int, val objectKey: Any?, val sourceInformation: String?, val child: Int?)
}
