package classes

/** kotlin-reflect's ClassDescriptor under the app's name. */
typealias ClassEntity = kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
