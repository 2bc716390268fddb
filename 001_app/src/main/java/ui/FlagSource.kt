package ui

/** Hilt's ActivityCreatorEntryPoint under the app's name: the keys of the app's view models, each enabled or not. */
interface FlagSource {
    fun createFlags(): Map<Class<*>, *>
}
