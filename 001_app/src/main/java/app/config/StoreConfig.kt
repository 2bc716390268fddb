package app.config

/** The settings a [app.state.StateStore] is made with: the name it is kept under. */
data class StoreConfig(val name: String)
