package factory

/** Makes empty states and default values. */
interface StateFactory {
    fun createEmptyState(): Any

    fun getDefaultLong(): Long

    fun getEmptyString(): String
}
