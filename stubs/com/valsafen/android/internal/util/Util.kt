// Stand-in for the video-player SDK's small utilities (ResultCallback, ListUtils, Logger); not served by any registry.
package com.valsafen.android.internal.util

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

/** The SDK's log switch: this program enables no tag, so nothing is logged. */
object Logger {
    fun isTagEnabled(tag: String): Boolean = false

    fun dispatchLog(level: Int, tag: String, message: String) {}
}
