package app.ui

/** Told when the selected index of a paged list changes, while it scrolls, and of its scroll state. */
interface IndexCallback {
    fun onStateChanged(state: Int)

    fun onSelected(index: Int)

    fun onOffsetChanged(index: Int, offset: Float)
}
