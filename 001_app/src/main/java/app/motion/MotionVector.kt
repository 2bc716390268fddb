package app.motion

/** A point or velocity of an animation with [size] dimensions (Compose's AnimationVector, whose members are internal). */
class MotionVector(vararg values: Float) {
    private val values = values.copyOf()

    fun size(): Int = values.size

    operator fun get(index: Int): Float = values[index]

    override fun equals(other: Any?): Boolean = other is MotionVector && values.contentEquals(other.values)

    override fun hashCode(): Int = values.contentHashCode()

    override fun toString(): String = values.joinToString(prefix = "MotionVector(", postfix = ")")
}
