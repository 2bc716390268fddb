package keymap

import lazylist.ItemContent

/** The index of each item key, for the items of [range] that [content] has. */
class RangeKeyIndexMap(range: IntRange, content: ItemContent) {
    private val indices = (range.first..minOf(range.last, content.keys.size - 1)).associateBy({ content.keys[it] }, { it })

    /** The index of [key], or -1 when it is not in the range. */
    fun getIndex(key: Any): Int = indices[key] ?: -1
}
