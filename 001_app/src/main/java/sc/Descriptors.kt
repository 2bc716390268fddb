package sc

import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement

/** kotlin-reflect descriptor types under the app's names. */
typealias S = kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
typealias D = kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
typealias x = kotlin.reflect.jvm.internal.impl.descriptors.Modality
typealias e_2 = kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
typealias h_2 = kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor

/** SourceElement.NO_SOURCE. */
object N_2 {
    @JvmField
    val P: SourceElement = SourceElement.NO_SOURCE
}

/** DescriptorVisibilities under the app's names. */
object o_2 {
    @JvmField val a: DescriptorVisibility = DescriptorVisibilities.PRIVATE
    @JvmField val b: DescriptorVisibility = DescriptorVisibilities.PRIVATE_TO_THIS
    @JvmField val c: DescriptorVisibility = DescriptorVisibilities.PROTECTED
    @JvmField val d_3: DescriptorVisibility = DescriptorVisibilities.INTERNAL
    @JvmField val e: DescriptorVisibility = DescriptorVisibilities.PUBLIC
    @JvmField val f: DescriptorVisibility = DescriptorVisibilities.LOCAL
}
