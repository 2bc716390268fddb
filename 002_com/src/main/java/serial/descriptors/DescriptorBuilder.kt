/*
 * Supplies the element list for a sealed-class descriptor whose subclass serializers come from
 * owner.
 */
package serial.descriptors

import descriptorfactory.SerialDescriptors
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind

class DescriptorBuilder constructor(
        val owner: SealedSerializer,
        val name: Int
) : Function1<ClassSerialDescriptorBuilder, Unit> {

    // Mode 0 adds the "type" and "value" elements; any other mode adds one element per registered serializer.
    override fun invoke(receiver: ClassSerialDescriptorBuilder) {
        when (this.name) {
            0 -> {
                val typeName: String = "type"
                receiver.element(typeName, String.serializer().descriptor)
                val valueName: String = "value"
                // The value element is a contextual descriptor named after the base class, so base
                // class Shape gives the serial name kotlinx.serialization.Sealed<Shape>. Its
                // elements come from a nested builder in mode 1.
                val variable = SerialDescriptors.buildDescriptor(
                        "kotlinx.serialization.Sealed<" + this.owner.baseClass.simpleName + '>',
                        SerialKind.CONTEXTUAL,
                        arrayOf<SerialDescriptor>(),
                        DescriptorBuilder(this.owner, 1)
                )
                receiver.element(valueName, variable)
            }
            else -> for ((k, v) in owner.serializersByName.entries) {
                // Each map key becomes an element name and its serializer's descriptor becomes the
                // element type. A key or value of any other type fails the cast.
                receiver.element(
                        k as String,
                        (v as KSerializer<*>).descriptor
                )
            }
        }
    }
}
