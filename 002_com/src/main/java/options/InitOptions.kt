package options

/** Options the app starts the sync SDK with. */
open class InitOptions
