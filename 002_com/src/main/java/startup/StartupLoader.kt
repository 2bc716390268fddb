package startup

/** Loads something once at start-up. */
interface StartupLoader {
    fun load()
}
