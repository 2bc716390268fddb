package app.ui

/** Something that holds a collection of items, read with [items]. */
interface ItemHolder {
    fun items(): Collection<*>
}
