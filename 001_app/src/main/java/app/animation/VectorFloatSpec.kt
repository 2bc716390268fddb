package app.animation

import app.motion.FloatSpecs
import app.motion.MotionVector
import app.motion.VectorSpec

/**
 * Runs each dimension of a vector through its own spec of [specs] (Compose's
 * VectorizedFloatAnimationSpec); [kind] is the role number of this merged class.
 */
class VectorFloatSpec(private val specs: FloatSpecs, @JvmField val kind: Int) : VectorSpec {
    override fun isInfinite(): Boolean = false

    /** The longest of the dimensions' durations. */
    override fun durationNanos(initial: MotionVector, target: MotionVector, velocity: MotionVector): Long =
        (0 until initial.size()).maxOfOrNull { specs[it].getDurationNanos(initial[it], target[it], velocity[it]) } ?: 0L

    override fun valueAt(playTimeNanos: Long, initial: MotionVector, target: MotionVector, velocity: MotionVector) =
        each(initial) { specs[it].getValueFromNanos(playTimeNanos, initial[it], target[it], velocity[it]) }

    override fun velocityAt(playTimeNanos: Long, initial: MotionVector, target: MotionVector, velocity: MotionVector) =
        each(initial) { specs[it].getVelocityFromNanos(playTimeNanos, initial[it], target[it], velocity[it]) }

    override fun endVelocity(initial: MotionVector, target: MotionVector, velocity: MotionVector) =
        each(initial) { specs[it].getEndVelocity(initial[it], target[it], velocity[it]) }

    private inline fun each(shape: MotionVector, value: (Int) -> Float) =
        MotionVector(*FloatArray(shape.size()) { value(it) })
}
