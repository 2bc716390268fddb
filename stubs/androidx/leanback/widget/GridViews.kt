// Stand-in: the leanback pieces the app reads (leanback is not on the class path).
package androidx.leanback.widget

import android.content.Context
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/** Leanback's base grid view: [relayout] lays it out again. */
open class BaseGridView(context: Context) : RecyclerView(context) {
    fun relayout() {
        requestLayout()
    }
}

/** Leanback's vertical grid: [selectedPosition] is the row chosen and scrolled to. */
class VerticalGridView(context: Context) : BaseGridView(context) {
    var selectedPosition = -1
        private set

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        scrollToPosition(position)
    }
}

/** Leanback's search bar: [searchTextEditor] is its text editor, [editorFocusRequested] is set once the editor's focus was asked for. */
class SearchBar(context: Context) : LinearLayout(context) {
    @JvmField
    var editorFocusRequested = false

    @JvmField
    val searchTextEditor = EditText(context).also { addView(it) }
}

/** A search bar's posted focus request: its [bar]. */
class SearchBarFocusRequest(@JvmField val bar: SearchBar)
