package Ud

import kotlinx.serialization.descriptors.SerialKind

/** SerialKind.CONTEXTUAL under its shrunk name: [d] is the kind's single instance. */
object h {
    val d: SerialKind = SerialKind.CONTEXTUAL
}
