package app.state

import app.config.StoreConfig

/** How a state store keeps its values. */
enum class StatePolicy { DEFAULT }

/** A store of state made with a [policy] and its [config]. */
data class StateStore(val policy: StatePolicy, val config: StoreConfig)
