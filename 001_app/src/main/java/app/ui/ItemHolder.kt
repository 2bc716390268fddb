package app.ui

/** Something that holds a collection of items, read with [a]. */
interface ItemHolder {
    fun a(): Collection<*>
}
