package app.compose.ui.window

import java.util.UUID

/** Dialog helpers: [idFactory] makes a new dialog id. */
object DialogIds {
    @JvmField
    val idFactory: () -> Any? = { UUID.randomUUID() }
}
