package scopes

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

/**
 * kotlin-reflect's GivenFunctionsMemberScope under the app's name: a class's members made of the functions that
 * [computeFunctions] gives, plus the fake overrides of its supertypes' members.
 */
abstract class MemberScopeBase(storageManager: StorageManager, containingClass: ClassDescriptor) :
    GivenFunctionsMemberScope(storageManager, containingClass) {
    /** The class's own functions (FunctionDescriptors). */
    protected abstract fun computeFunctions(): List<*>

    // The library's own recordLookup: its implementation in MemberScopeImpl is a bridge, which Kotlin does not see.
    override fun recordLookup(name: Name, location: LookupLocation) = MemberScope.DefaultImpls.recordLookup(this, name, location)

    override fun computeDeclaredFunctions(): List<FunctionDescriptor> = computeFunctions().map { it as FunctionDescriptor }
}
