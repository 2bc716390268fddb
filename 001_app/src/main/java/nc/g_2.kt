package nc

/** Something that holds a collection of items, read with [a]. */
interface g_2 {
    fun a(): Collection<*>
}
