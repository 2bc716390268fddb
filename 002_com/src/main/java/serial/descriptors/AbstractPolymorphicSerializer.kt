/*
 * Writes a polymorphic value as a two-element structure and reads it back. The concrete serializer
 * comes from the encoder's or decoder's serializers module: on write it is found by the value's
 * runtime class, on read by the type name decoded first. Subclasses supply baseClass and the
 * descriptor that both methods encode against, and no state is kept between calls.
 */
package serial.descriptors

import kotlin.reflect.KClass
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * The base of polymorphic serializers, as kotlinx-serialization's AbstractPolymorphicSerializer: their values are
 * subclasses of [baseClass].
 * A value is written as its subclass's serial name ("type", element 0) and its own form ("value",
 * element 1); the subclass serializer comes from the format's module, where it is registered under [baseClass].
 */
@OptIn(ExperimentalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
abstract class AbstractPolymorphicSerializer<T : Any> : KSerializer<T> {
    abstract val baseClass: KClass<*>

    override fun serialize(encoder: Encoder, value: T) {
        // The lookup uses the value's class, so an unregistered class fails here, before any
        // element is written.
        val actual = encoder.serializersModule.getPolymorphic(baseClass as KClass<in T>, value)
            ?: throw SerializationException("Class '${value::class.simpleName}' is not registered for polymorphic serialization in the scope of '${baseClass.simpleName}'")
        encoder.encodeStructure(descriptor) {
            // This serial name is the key deserialize later passes to getPolymorphic, so it must
            // match the name the subclass was registered under.
            encodeStringElement(descriptor, 0, actual.descriptor.serialName)
            encodeSerializableElement(descriptor, 1, actual, value)
        }
    }

    override fun deserialize(decoder: Decoder): T = decoder.decodeStructure(descriptor) {
        var type: String? = null
        var value: T? = null
        while (true) {
            // Elements arrive in the decoder's order, and reading index 1 needs the type from
            // index 0 already read, otherwise it throws.
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> type = decodeStringElement(descriptor, 0)
                1 -> {
                    val name = type ?: throw SerializationException("Cannot read polymorphic value before its type token")
                    val actual = serializersModule.getPolymorphic(baseClass as KClass<in T>, name)
                        ?: throw SerializationException("Serializer for subclass '$name' is not found in the polymorphic scope of '${baseClass.simpleName}'")
                    value = decodeSerializableElement(descriptor, 1, actual)
                }
                else -> throw SerializationException("Invalid index $index in polymorphic deserialization of '$type'")
            }
        }
        // A structure that ends with no value element fails here: a lone type X gives "Polymorphic
        // value of 'X' is missing".
        value ?: throw SerializationException("Polymorphic value of '$type' is missing")
    }
}
