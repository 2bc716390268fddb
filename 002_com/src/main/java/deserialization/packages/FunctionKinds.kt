package deserialization.packages

import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionTypeKind

/** kotlin-reflect's function-class descriptor (Function0..N, SuspendFunction0..N, ...) and its kinds under the app's names. */
typealias FunctionClassDescriptor = kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassDescriptor
typealias FunctionKind = FunctionTypeKind.Function
typealias SuspendFunctionKind = FunctionTypeKind.SuspendFunction

/** FunctionClassDescriptor.functionTypeKind. */
internal val FunctionClassDescriptor.functionKind: FunctionTypeKind get() = functionTypeKind
