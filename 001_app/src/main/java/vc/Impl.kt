package vc

/** kotlin-reflect descriptor implementations under the app's names. */
typealias S = kotlin.reflect.jvm.internal.impl.descriptors.impl.ValueParameterDescriptorImpl
typealias L = kotlin.reflect.jvm.internal.impl.descriptors.impl.SimpleFunctionDescriptorImpl
typealias u = kotlin.reflect.jvm.internal.impl.descriptors.impl.FunctionDescriptorImpl
typealias C_2 = kotlin.reflect.jvm.internal.impl.descriptors.impl.PackageFragmentDescriptorImpl
