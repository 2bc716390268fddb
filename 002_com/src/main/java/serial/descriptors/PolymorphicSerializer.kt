package serial.descriptors

import Wd.b_2
import kotlinx.serialization.descriptors.SerialDescriptor
import lambdas.DescriptorLambda
import kotlin.reflect.KClass

/**
 * Polymorphic serializer for values whose declared type is [baseClass].
 */
class PolymorphicSerializer(val baseClass: KClass<*>) : b_2<Any>() {
    /**
     * PUBLICATION mode lets concurrent first reads each run the initializer, but only one result
     * is kept and returned from then on.
     */
    override val descriptor: SerialDescriptor by lazy(LazyThreadSafetyMode.PUBLICATION, DescriptorLambda(this, 24))

    /**
     * Reports the declared base class that values are resolved against.
     */
    override fun c(): KClass<*> = baseClass

    override fun toString(): String = "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
}
