package app.player

/** The signed-in session of this device. */
interface AuthRepository {
    /** Reads the session again from where it is kept. */
    suspend fun refreshSession()
}
