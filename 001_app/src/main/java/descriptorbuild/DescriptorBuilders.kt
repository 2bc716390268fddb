/*
 * Wraps kotlinx.serialization's buildSerialDescriptor so a caller passes an ordinary function of
 * the builder rather than a receiver lambda, with the type parameter array spread into its
 * varargs.
 */
package descriptorbuild

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

/**
 * The library rejects StructureKind.CLASS here and sends such descriptors to
 * buildClassSerialDescriptor.
 */
object DescriptorBuilders {
    /** buildSerialDescriptor: a descriptor of [kind] (not CLASS) that [builder] fills. */
    @OptIn(InternalSerializationApi::class)
    fun build(
        serialName: String, kind: SerialKind, typeParameters: Array<SerialDescriptor>,
        builder: (ClassSerialDescriptorBuilder) -> Unit
    ): SerialDescriptor = buildSerialDescriptor(serialName, kind, *typeParameters) { builder(this) }
}
