package app.motion

import androidx.compose.animation.core.FloatAnimationSpec

/** The one-dimension spec of each dimension of a vector animation (Compose's internal Animations). */
interface FloatSpecs {
    operator fun get(index: Int): FloatAnimationSpec
}
