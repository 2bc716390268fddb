package Fc

/** kotlin-reflect's DescriptorVisibility. */
typealias o_2 = kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility
