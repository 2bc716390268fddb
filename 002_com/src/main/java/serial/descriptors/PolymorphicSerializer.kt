/*
 * Descriptor is built lazily on first access. PUBLICATION mode may let concurrent first readers
 * each compute a value, but only one value is kept.
 */
package serial.descriptors

import kotlinx.serialization.descriptors.SerialDescriptor
import lambdas.DescriptorLambda
import kotlin.reflect.KClass

/**
 * Polymorphic serializer for values whose declared type is [baseClass].
 */
class PolymorphicSerializer(override val baseClass: KClass<*>) : AbstractPolymorphicSerializer<Any>() {
    override val descriptor: SerialDescriptor by lazy(LazyThreadSafetyMode.PUBLICATION, DescriptorLambda(this, 24))

    override fun toString(): String = "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
}
