package k1

import java.util.UUID

/** Dialog helpers: [b] makes a new dialog id. */
object c {
    @JvmField
    val b: () -> Any? = { UUID.randomUUID() }
}
