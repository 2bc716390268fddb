package app.core

/** A service of the app's core that is started once. */
fun interface CoreService {
    fun start()
}
