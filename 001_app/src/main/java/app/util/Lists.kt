package app.util

object Lists {
    fun <T> of(vararg items: T): List<T> = items.toList()
}
