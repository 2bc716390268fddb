package Ac

/** kotlin-reflect's incremental-compilation lookup tracker and location. */
typealias b_2 = kotlin.reflect.jvm.internal.impl.incremental.components.LookupTracker
typealias a_2 = kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
