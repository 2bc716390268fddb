package app.compose.runtime

/** A composition local that holds null until something provides it. */
object NullCompositionLocal {
    @JvmField
    val local = DynamicCompositionLocal { null }
}
