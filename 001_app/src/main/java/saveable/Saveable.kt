package saveable

typealias SaveRegistry = androidx.compose.runtime.saveable.SaveableStateRegistry

/** Which values a state holder may save. */
fun interface SaveConfig {
    fun canBeSaved(value: Any): Boolean
}
