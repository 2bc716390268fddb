package deserialization.packages

import deserialization.packages.EmptyAnnotations
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.impl.SimpleFunctionDescriptorImpl
import kotlin.reflect.jvm.internal.impl.util.OperatorNameConventions

/**
 * kotlin-reflect's FunctionInvokeDescriptor under the app's name: the not yet initialized operator
 * `invoke` of a function class, suspend or not. [kind] is CallableMemberDescriptor.Kind's ordinal + 1
 * (1 = DECLARATION). The library's constructor is private, so this is the same descriptor built here.
 */
class FunctionInvokeDescriptor(container: DeclarationDescriptor, original: FunctionInvokeDescriptor?, kind: Int, isSuspend: Boolean) : SimpleFunctionDescriptorImpl(
    container, original, EmptyAnnotations.EMPTY, OperatorNameConventions.INVOKE,
    CallableMemberDescriptor.Kind.values()[kind - 1], SourceElement.NO_SOURCE,
) {
    init {
        setOperator(true)
        setSuspend(isSuspend)
        setHasStableParameterNames(false)
    }
}
