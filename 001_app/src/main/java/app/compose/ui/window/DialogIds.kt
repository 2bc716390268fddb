package app.compose.ui.window

import java.util.UUID

/** Dialog helpers: [b] makes a new dialog id. */
object DialogIds {
    @JvmField
    val idFactory: () -> Any? = { UUID.randomUUID() }
}
