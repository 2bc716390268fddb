// Stand-in: leanback pieces under the R8 names the app reads (fields and methods the served library does not expose).
package androidx.leanback.widget.picker

import android.content.Context
import android.widget.LinearLayout
import androidx.leanback.widget.VerticalGridView
import java.util.Calendar

/** A picker column's range ([min]..[max]) and the value shown ([current]). */
class PickerColumn(var min: Int, var max: Int, var current: Int)

/**
 * Leanback's date picker (obfuscated fields): the day, month and year columns sit at [u], [t] and [v]
 * (-1: not shown); dates run from [S] to [T] and [U] is the date shown.
 */
class DatePicker(context: Context) : LinearLayout(context) {
    @JvmField var u = 0
    @JvmField var t = 1
    @JvmField var v = 2
    @JvmField val S: Calendar = Calendar.getInstance().apply { set(1900, Calendar.JANUARY, 1) }
    @JvmField val T: Calendar = Calendar.getInstance().apply { set(2100, Calendar.DECEMBER, 31) }
    @JvmField val U: Calendar = Calendar.getInstance()
    var columns: MutableList<PickerColumn>? = MutableList(3) { PickerColumn(0, 0, 0) }
    var columnViews: List<VerticalGridView?>? = List(3) { VerticalGridView(context).also { addView(it) } }

    fun setColumn(index: Int, column: PickerColumn) {
        columns!![index] = column
        columnViews!![index]?.adapter?.notifyDataSetChanged()
    }

    companion object {
        /** The calendar field of the day, month and year columns. */
        @JvmField
        val W = intArrayOf(Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR)
    }
}
