/*
 * Builds real kotlin-reflect descriptors for function classes of arity 2 and asks
 * LazyPackageMembers which invoke functions each declares, then checks how PackagePartName numbers
 * its prefix.
 */
package deserialization.packages

import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassDescriptor
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionTypeKind
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import org.junit.Assert.assertEquals
import org.junit.Test

/** The member scope of function classes and the function-kind part names, on real kotlin-reflect descriptors. */
class FunctionClassScopeTest {
    @Test
    fun functionClassesDeclareOneInvoke() {
        val storage = LockBasedStorageManager("test")
        // The package fragment is borrowed from the built-in Function2, so the synthetic classes
        // sit where the built-in function classes do.
        val fragment = DefaultBuiltIns().getFunction(2).containingDeclaration as PackageFragmentDescriptor
        // Only DECLARATION members count, which leaves out members of other kinds such as fake
        // overrides.
        fun declared(kind: FunctionTypeKind) = LazyPackageMembers(storage, FunctionClassDescriptor(storage, fragment, kind, 2))
            .getContributedFunctions(Name.identifier("invoke"), NoLookupLocation.FROM_TEST)
            .filter { it.kind == CallableMemberDescriptor.Kind.DECLARATION }

        val plain = declared(FunctionTypeKind.Function.INSTANCE).single()
        val suspending = declared(FunctionTypeKind.SuspendFunction.INSTANCE).single()
        assertEquals(listOf(false, true), listOf(plain.isSuspend, suspending.isSuspend))
        assertEquals(listOf("p1", "p2"), plain.valueParameters.map { it.name.asString() })
        // Function and SuspendFunction each declare one invoke, with parameters p1 and p2 in the
        // plain case; KFunction declares none.
        assertEquals(emptyList<Any>(), declared(FunctionTypeKind.KFunction.INSTANCE))
    }

    @Test
    fun partNameNumbersThePrefix() {
        val kind = object : PackagePartName(FqName("kotlin.coroutines"), "SuspendFunction") {}
        // toString shows the package-qualified prefix ending in N, while getClassId puts in the
        // real arity.
        assertEquals("kotlin.coroutines.SuspendFunctionN", kind.toString())
        assertEquals("SuspendFunction3", kind.getClassId(3).asString())
    }
}
