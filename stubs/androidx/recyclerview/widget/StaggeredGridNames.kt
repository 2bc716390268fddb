// Stand-in: RecyclerView's package-private checkForGaps under the R8 name the app calls.
package androidx.recyclerview.widget

/** StaggeredGridLayoutManager's checkForGaps under its short name. */
fun StaggeredGridLayoutManager.M0(): Boolean = checkForGaps()
