package lambdas

import descriptorfactory.SerialDescriptors
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import serial.descriptors.PolymorphicSerializer

/**
 * Makes a serializer's descriptor on first use; [kind] picks which. Kind 24: the open polymorphic
 * descriptor of a [PolymorphicSerializer], a "type" string and a contextual "value" of its base class.
 */
class DescriptorLambda(val owner: PolymorphicSerializer, val kind: Int) : () -> SerialDescriptor {
    @OptIn(ExperimentalSerializationApi::class)
    override fun invoke(): SerialDescriptor = when (kind) {
        24 -> SerialDescriptors.buildDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN, arrayOf()) {
            it.element("type", String.serializer().descriptor)
            it.element("value", SerialDescriptors.buildDescriptor(
                "kotlinx.serialization.Polymorphic<${owner.baseClass.simpleName}>", SerialKind.CONTEXTUAL, arrayOf()) {})
        }
        else -> throw IllegalArgumentException("No descriptor of kind $kind")
    }
}
