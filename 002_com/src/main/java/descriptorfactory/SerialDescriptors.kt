/*
 * Wraps two kotlinx-serialization descriptor factories, one for a value written as a single string
 * and one for a custom descriptor whose elements a builder lambda adds.
 */
package descriptorfactory

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

/** kotlinx-serialization's descriptor factories under the names the serialization code uses. */
object SerialDescriptors {
    /** A descriptor for a value written as one string. */
    fun primitiveDescriptor(serialName: String): SerialDescriptor =
        PrimitiveSerialDescriptor(serialName, PrimitiveKind.STRING)

    /**
     * buildSerialDescriptor is marked InternalSerializationApi, hence the opt-in; the
     * typeParameters array is spread into its vararg, and the library rejects a blank serialName
     * and the CLASS kind, which needs buildClassSerialDescriptor instead.
     */
    @OptIn(InternalSerializationApi::class)
    fun buildDescriptor(
        serialName: String,
        kind: SerialKind,
        typeParameters: Array<SerialDescriptor>,
        builder: (ClassSerialDescriptorBuilder) -> Unit
    ): SerialDescriptor = buildSerialDescriptor(serialName, kind, *typeParameters, builder = builder)
}
