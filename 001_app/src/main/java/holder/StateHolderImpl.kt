package holder

import saveable.SaveConfig
import androidx.compose.runtime.saveable.SaveableStateRegistry

/** Keeps the saved state of several keyed contents (SaveableStateHolder) under a parent registry. */
class StateHolderImpl(
    private val parent: SaveableStateRegistry,
    private val savedStates: Map<Any, Map<String, List<Any?>>>,
    private val config: SaveConfig
)
