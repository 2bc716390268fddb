package deserialization.packages

import app.ui.createFunctionDescriptor
import classes.ClassEntity
import lists.ListUtils
import scopes.MemberScopeBase
import storage.StorageProvider

class LazyPackageMembers(storageManager: StorageProvider, ownerClass: ClassEntity) :
    MemberScopeBase(storageManager, ownerClass) {
    override fun computeFunctions(): List<*> {
        // Only valid for function classes; any other containing class makes this cast throw.
        val functionClass = containingClass as FunctionClassDescriptor
        val kind = functionClass.functionKind
        // Plain and suspend kinds each get one descriptor, with the flag marking suspend. Other
        // kinds get no functions.
        return if (kind == FunctionKind.INSTANCE) {
            ListUtils.listOfSingle(createFunctionDescriptor(functionClass, false))
        } else if (kind == SuspendFunctionKind.INSTANCE) {
            ListUtils.listOfSingle(createFunctionDescriptor(functionClass, true))
        } else {
            emptyList<Any>()
        }
    }
}
