package app.content

import app.motion.FloatSpec
import app.motion.FloatSpecs
import app.motion.SpringFloatSpec

/** One spring, with the default visibility threshold, for every dimension. */
class UniformSpringSpecs(damping: Float, stiffness: Float) : FloatSpecs {
    private val spring = SpringFloatSpec(damping, stiffness)

    override fun get(index: Int): FloatSpec = spring
}
