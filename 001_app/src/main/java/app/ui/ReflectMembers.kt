package app.ui

import androidx.core.provider.FontsContractCompat.FontInfo
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.FunctionDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.SimpleFunctionDescriptorImpl
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType

// The short (R8) member names that ScreenComponents calls on kotlin-reflect and androidx.core classes.

internal fun FunctionClassDescriptor.r0(): ReceiverParameterDescriptor = thisAsReceiverParameter

internal val FunctionClassDescriptor.k: List<TypeParameterDescriptor> get() = declaredTypeParameters

internal fun TypeParameterDescriptor.D() = variance

internal fun TypeParameterDescriptor.k() = defaultType

internal fun Name.b(): String = asString()

internal fun ClassId.a() = asSingleFqName()

internal var FunctionDescriptorImpl.w: Boolean
    get() = hasSynthesizedParameterNames()
    set(value) = setHasSynthesizedParameterNames(value)

/** SimpleFunctionDescriptorImpl.initialize. */
internal fun SimpleFunctionDescriptorImpl.b1(
    extensionReceiver: ReceiverParameterDescriptor?,
    dispatchReceiver: ReceiverParameterDescriptor?,
    contextReceivers: List<ReceiverParameterDescriptor>,
    typeParameters: List<TypeParameterDescriptor>,
    valueParameters: List<ValueParameterDescriptor>,
    returnType: KotlinType?,
    modality: Modality?,
    visibility: DescriptorVisibility,
): SimpleFunctionDescriptorImpl =
    initialize(extensionReceiver, dispatchReceiver, contextReceivers, typeParameters, valueParameters, returnType, modality, visibility)

/** FontInfo's weight. */
internal val FontInfo.c: Int get() = weight

/** FontInfo's italic flag. */
internal val FontInfo.d: Boolean get() = isItalic
