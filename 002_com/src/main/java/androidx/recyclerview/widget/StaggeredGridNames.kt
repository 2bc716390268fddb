package androidx.recyclerview.widget

/** StaggeredGridLayoutManager's checkForGaps under its short name. */
fun StaggeredGridLayoutManager.M0(): Boolean = checkForGaps()
