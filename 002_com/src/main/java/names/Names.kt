package names

/** kotlin-reflect's FqName and Name under the app's names. */
typealias QualifiedName = kotlin.reflect.jvm.internal.impl.name.FqName
typealias SimpleName = kotlin.reflect.jvm.internal.impl.name.Name
