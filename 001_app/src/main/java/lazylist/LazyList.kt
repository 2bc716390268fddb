package lazylist

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import keymap.RangeKeyIndexMap

/** The content of a lazy list: its items' keys, in order. */
class ItemContent(val keys: List<Any>)

/** A lazy list's scroll state. */
class ListState {
    val position = ScrollPosition()
}

/** Where a lazy list is scrolled to: [nearestRange] holds the items around the visible ones. */
class ScrollPosition {
    val nearestRange: MutableState<IntRange> = mutableStateOf(IntRange.EMPTY)
}

/** The items of a lazy list for its current scroll position. */
class ItemProviderImpl(val state: ListState, val content: ItemContent, private val keyIndexMap: RangeKeyIndexMap) {
    fun getIndex(key: Any): Int = keyIndexMap.getIndex(key)
}
