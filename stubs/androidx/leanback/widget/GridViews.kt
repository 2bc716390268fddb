// Stand-in: leanback pieces under the R8 names the app reads (fields and methods the served library does not expose).
package androidx.leanback.widget

import android.content.Context
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/** Leanback's base grid view (obfuscated name): [y0] lays it out again. */
open class o_2(context: Context) : RecyclerView(context) {
    fun y0() {
        requestLayout()
    }
}

/** Leanback's vertical grid: [selectedPosition] is the row chosen and scrolled to. */
class VerticalGridView(context: Context) : o_2(context) {
    var selectedPosition = -1
        private set

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        scrollToPosition(position)
    }
}

/** Leanback's search bar: [b] is its text editor, [j] is set once the editor's focus was asked for. */
class SearchBar(context: Context) : LinearLayout(context) {
    @JvmField
    var j = false

    @JvmField
    val b = EditText(context).also { addView(it) }
}

/** What a search bar's posted focus request holds: its bar ([a]). */
class F(@JvmField val a: SearchBar)
