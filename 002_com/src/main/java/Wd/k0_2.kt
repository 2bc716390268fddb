package Wd

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor

/** kotlinx-serialization's String serializer under its shrunk name: [b] is its descriptor. */
object k0_2 {
    val b: SerialDescriptor = String.serializer().descriptor
}
