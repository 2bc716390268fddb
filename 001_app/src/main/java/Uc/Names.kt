package Uc

/** kotlin-reflect's FqName and Name under the app's names. */
typealias c = kotlin.reflect.jvm.internal.impl.name.FqName
typealias e_2 = kotlin.reflect.jvm.internal.impl.name.Name
