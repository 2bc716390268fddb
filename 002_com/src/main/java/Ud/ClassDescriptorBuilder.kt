package Ud

/** kotlinx-serialization's class descriptor builder under its shrunk name. */
typealias ClassDescriptorBuilder = kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
