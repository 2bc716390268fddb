package layout

/** Told a view's new bounds. */
interface LayoutListener {
    fun onLayoutChanged(one: Int, two: Int, three: Int, four: Int)
}
