// Stand-in: RecyclerView's package-private checkForGaps, reached from outside its package.
package androidx.recyclerview.widget

/** StaggeredGridLayoutManager's checkForGaps. */
fun StaggeredGridLayoutManager.runGapCheck(): Boolean = checkForGaps()
