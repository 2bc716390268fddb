package naming

import json.NameTransformer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.json.Json

@OptIn(ExperimentalSerializationApi::class)
object NameMaps {
    /** The JSON format's naming strategy for [descriptor]: only classes are renamed. */
    fun transformerFor(json: Json, descriptor: SerialDescriptor): NameTransformer? {
        val strategy = json.configuration.namingStrategy ?: return null
        if (descriptor.kind != StructureKind.CLASS) return null
        return NameTransformer { name, d -> strategy.serialNameForJson(d, d.getElementIndex(name), name) }
    }

    /** Maps [name] to element [index]; a name that already maps to an element is an error. */
    fun putName(map: MutableMap<String, Int>, descriptor: SerialDescriptor, name: String, index: Int) {
        val entity = if (descriptor.kind == SerialKind.ENUM) "enum value" else "property"
        val taken = map[name]
        if (taken != null) {
            throw NamingException("The suggested name '$name' for $entity ${descriptor.getElementName(index)} is already one of the names for $entity ${descriptor.getElementName(taken)} in $descriptor", 0)
        }
        map[name] = index
    }
}

/** Two elements got the same JSON name: [kind] 0 when decoding names clash, 1 when encoding names do. */
class NamingException(message: String, val kind: Int) : SerializationException(message)
