package hashing

object HashMix {
    /** Adds [value]'s hash to [accumulated] and multiplies by [factor], as one step of a 31-based hash. */
    fun combine(value: Float, accumulated: Int, factor: Int): Int = (accumulated + value.hashCode()) * factor
}
