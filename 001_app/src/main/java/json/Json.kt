package json

import kotlinx.serialization.descriptors.SerialDescriptor

/** Gives the JSON name of a property of a descriptor (a naming strategy). */
fun interface NameTransformer {
    fun transform(name: String, descriptor: SerialDescriptor): String
}
