package saveable

/** Which values a state holder may save. */
fun interface SaveConfig {
    fun canBeSaved(value: Any): Boolean
}
