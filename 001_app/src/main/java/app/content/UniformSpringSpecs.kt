package app.content

import app.motion.FloatSpecs
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.FloatSpringSpec

/** One spring, with the default visibility threshold, for every dimension. */
class UniformSpringSpecs(damping: Float, stiffness: Float) : FloatSpecs {
    private val spring = FloatSpringSpec(damping, stiffness)

    override fun get(index: Int): FloatAnimationSpec = spring
}
