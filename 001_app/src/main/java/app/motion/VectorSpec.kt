/*
 * Declares the contract of a finite animation over motion vectors: given a start, a target and an
 * initial velocity, an implementation reports its length in nanoseconds and its value and velocity
 * at any play time.
 */
package app.motion

/** A finite animation over [MotionVector]s (Compose's VectorizedFiniteAnimationSpec under this app's names). */
interface VectorSpec {
    fun isInfinite(): Boolean

    fun durationNanos(initial: MotionVector, target: MotionVector, velocity: MotionVector): Long

    fun valueAt(playTimeNanos: Long, initial: MotionVector, target: MotionVector, velocity: MotionVector): MotionVector

    fun velocityAt(playTimeNanos: Long, initial: MotionVector, target: MotionVector, velocity: MotionVector): MotionVector

    fun endVelocity(initial: MotionVector, target: MotionVector, velocity: MotionVector): MotionVector
}
