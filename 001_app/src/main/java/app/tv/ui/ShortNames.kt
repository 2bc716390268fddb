package app.tv.ui

import androidx.collection.IntObjectMap
import androidx.collection.ObjectList
import kotlin.reflect.jvm.internal.impl.descriptors.impl.PackageFragmentDescriptorImpl
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.FqNameUnsafe
import kotlin.reflect.jvm.internal.impl.name.Name

// The short (R8) member names that ContentUiHelpers calls on androidx.collection and kotlin-reflect classes.

internal fun <V> IntObjectMap<V>.b(key: Int): V? = get(key)

internal val ObjectList<*>.b: Int get() = size

internal val PackageFragmentDescriptorImpl.e: FqName get() = fqName

internal val FqName.a: FqNameUnsafe get() = toUnsafe()

internal val FqNameUnsafe.a: String get() = asString()

internal fun Name.b(): String = asString()
