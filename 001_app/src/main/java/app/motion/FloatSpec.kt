package app.motion

/** Compose's one-dimension animation spec. */
typealias FloatSpec = androidx.compose.animation.core.FloatAnimationSpec

/** Compose's spring over one dimension: (dampingRatio, stiffness, visibilityThreshold). */
typealias SpringFloatSpec = androidx.compose.animation.core.FloatSpringSpec
