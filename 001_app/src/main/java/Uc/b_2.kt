package Uc

/** kotlin-reflect's ClassId under the app's name. */
typealias b_2 = kotlin.reflect.jvm.internal.impl.name.ClassId
