// Stand-in for the video-player SDK's small utilities (ResultCallback, ListUtils, Logger); not served by any registry.
package com.valsafen.android.internal.util

import java.util.concurrent.CopyOnWriteArrayList

/** Called once when an asynchronous operation has finished. */
fun interface ResultCallback<T> {
    fun onResult(result: T?)
}

object ListUtils {
    /** The index at which [element] keeps [list] sorted by [comparator], after any equal elements. */
    fun <T> binarySearchInsertIndex(list: List<T>, element: T, comparator: Comparator<in T>): Int {
        var low = 0
        var high = list.size
        while (low < high) {
            val mid = (low + high) ushr 1
            if (comparator.compare(list[mid], element) <= 0) low = mid + 1 else high = mid
        }
        return low
    }
}

/** The SDK's log switch: messages of an enabled tag go to every listener. */
object Logger {
    val enabledTags: MutableSet<String> = mutableSetOf()
    val listeners = CopyOnWriteArrayList<(level: Int, tag: String, message: String) -> Unit>()

    fun isTagEnabled(tag: String): Boolean = tag in enabledTags

    fun dispatchLog(level: Int, tag: String, message: String) {
        listeners.forEach { it(level, tag, message) }
    }
}
