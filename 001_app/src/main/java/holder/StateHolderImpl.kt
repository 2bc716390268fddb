package holder

import androidx.compose.runtime.saveable.SaveableStateRegistry
import saveable.SaveConfig
import saveable.SaveRegistry

/** Keeps the saved state of several keyed contents (SaveableStateHolder) under a parent registry. */
class StateHolderImpl(
    private val parent: SaveRegistry,
    private val savedStates: Map<Any, Map<String, List<Any?>>>,
    private val config: SaveConfig
) {
    /** The registry of [key]'s content: it restores what was saved for [key], and saves what both the parent and the config accept. */
    fun registryFor(key: Any): SaveableStateRegistry =
        SaveableStateRegistry(savedStates[key]) { parent.canBeSaved(it) && config.canBeSaved(it) }
}
