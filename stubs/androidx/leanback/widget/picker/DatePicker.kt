// Stand-in: the leanback pieces the app reads (leanback is not on the class path).
package androidx.leanback.widget.picker

import android.content.Context
import android.widget.LinearLayout
import androidx.leanback.widget.VerticalGridView
import java.util.Calendar

/** A picker column's range ([min]..[max]) and the value shown ([current]). */
class PickerColumn(var min: Int, var max: Int, var current: Int)

/**
 * Leanback's date picker: the day, month and year columns sit at [colDayIndex], [colMonthIndex] and [colYearIndex]
 * (-1: not shown); dates run from [minDate] to [maxDate] and [currentDate] is the date shown.
 */
class DatePicker(context: Context) : LinearLayout(context) {
    @JvmField var colDayIndex = 0
    @JvmField var colMonthIndex = 1
    @JvmField var colYearIndex = 2
    @JvmField val minDate: Calendar = Calendar.getInstance().apply { set(1900, Calendar.JANUARY, 1) }
    @JvmField val maxDate: Calendar = Calendar.getInstance().apply { set(2100, Calendar.DECEMBER, 31) }
    @JvmField val currentDate: Calendar = Calendar.getInstance()
    var columns: MutableList<PickerColumn>? = MutableList(3) { PickerColumn(0, 0, 0) }
    var columnViews: List<VerticalGridView?>? = List(3) { VerticalGridView(context).also { addView(it) } }

    fun setColumn(index: Int, column: PickerColumn) {
        columns!![index] = column
        columnViews!![index]?.adapter?.notifyDataSetChanged()
    }

    companion object {
        /** The calendar field of the day, month and year columns. */
        @JvmField
        val DATE_FIELDS = intArrayOf(Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR)
    }
}
