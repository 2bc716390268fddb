package kinds

import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

object StructureKinds {
    /** The kind of a Kotlin object's descriptor. */
    val DEFAULT: SerialKind = StructureKind.OBJECT
}
