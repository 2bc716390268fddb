package holder

import saveable.SaveConfig
import saveable.SaveRegistry

/** Keeps the saved state of several keyed contents (SaveableStateHolder) under a parent registry. */
class StateHolderImpl(
    private val parent: SaveRegistry,
    private val savedStates: Map<Any, Map<String, List<Any?>>>,
    private val config: SaveConfig
)
