package model

/** How signing in to the TV ends. */
sealed class SignInResult {
    /** Signed in: the sign-in session and the user's global id. */
    data class SessionReady(val sessionId: String, val globalId: String) : SignInResult()

    /** The session never got a global id; [reason] says why it is treated as signed out. */
    data class PollTimeout(val reason: String) : SignInResult()
}
