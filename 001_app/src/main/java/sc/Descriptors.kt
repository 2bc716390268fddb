package sc

import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement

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
