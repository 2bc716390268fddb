package ld

/** kotlin-reflect's type-parameter variance. */
typealias Y_2 = kotlin.reflect.jvm.internal.impl.types.Variance
