package app.utils

/** LongRange under the app's name: [a]..[b], both inclusive. */
class m(@JvmField val a: Long, @JvmField val b: Long) {
    fun isEmpty(): Boolean = a > b

    override fun toString(): String = "$a..$b"
}
