package Uc

/** kotlin-reflect's FqName under the app's name. */
typealias c = kotlin.reflect.jvm.internal.impl.name.FqName
