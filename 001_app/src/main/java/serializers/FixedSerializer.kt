package serializers

import app.ui.modifier.SwitchAction
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** The serializer of a Kotlin object: it writes an empty structure and reads back [instance]. */
class FixedSerializer(serialName: String, private val instance: Any, val annotations: List<Annotation> = emptyList()) :
    KSerializer<Any> {
    override val descriptor: SerialDescriptor by lazy { SwitchAction(15, serialName, this).invoke() as SerialDescriptor }

    override fun serialize(encoder: Encoder, value: Any) = encoder.beginStructure(descriptor).endStructure(descriptor)

    override fun deserialize(decoder: Decoder): Any {
        decoder.beginStructure(descriptor).endStructure(descriptor)
        return instance
    }
}

/** Fills an object's descriptor (kind 0, the only one): it carries the serializer's annotations. */
class DescriptorSetup(private val serializer: FixedSerializer, private val kind: Int) : (ClassSerialDescriptorBuilder) -> Unit {
    @OptIn(ExperimentalSerializationApi::class)
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        builder.annotations = serializer.annotations
    }
}
