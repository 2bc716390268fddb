package serial.descriptors

import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass

/** A sealed class's serializer parts: its base class and its subclasses' serializers by serial name. */
class SealedSerializer(val baseClass: KClass<*>, val serializersByName: Map<String, KSerializer<*>>)
