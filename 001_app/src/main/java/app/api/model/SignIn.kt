package app.api.model

/** The back end's answer to a TV sign-in: the session it accepted and the user's global id. */
data class SignInResponse(val sessionId: String?, val globalId: String?)
