/*
 * Supplies the function members of a built-in function class: the plain Function kind yields one
 * descriptor built with false, the SuspendFunction kind yields one built with true, and any other
 * kind yields none.
 */
package deserialization.packages

import app.ui.createFunctionDescriptor
import scopes.MemberScopeBase
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassDescriptor
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionTypeKind
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

class LazyPackageMembers(storageManager: StorageManager, ownerClass: ClassDescriptor) :
    MemberScopeBase(storageManager, ownerClass) {
    override fun computeFunctions(): List<*> {
        // containingClass must be a FunctionClassDescriptor; any other owner makes this cast
        // throw.
        val functionClass = containingClass as FunctionClassDescriptor
        val kind = functionClass.functionTypeKind
        return if (kind == FunctionTypeKind.Function.INSTANCE) {
            listOf(createFunctionDescriptor(functionClass, false))
        } else if (kind == FunctionTypeKind.SuspendFunction.INSTANCE) {
            listOf(createFunctionDescriptor(functionClass, true))
        } else {
            emptyList<Any>()
        }
    }
}
