package lambdas

import kotlinx.serialization.descriptors.SerialDescriptor
import serial.descriptors.PolymorphicSerializer

/**
 * Makes a serializer's descriptor on first use; [kind] picks which. Kind 24: the open polymorphic
 * descriptor of a [PolymorphicSerializer], a "type" string and a contextual "value" of its base class,
 * made by kotlinx's own serializer so that it carries the base class (getPolymorphicDescriptors reads it).
 */
class DescriptorLambda(val owner: PolymorphicSerializer, val kind: Int) : () -> SerialDescriptor {
    override fun invoke(): SerialDescriptor = when (kind) {
        24 -> kotlinx.serialization.PolymorphicSerializer(owner.baseClass).descriptor
        else -> throw IllegalArgumentException("No descriptor of kind $kind")
    }
}
