package mapper

import app.api.model.SignInResponse
import model.SignInResult

/** The back end's sign-in answer as the app's sign-in result. */
object SignInResponseMapper {
    /** A ready session; an answer without a session id or global id is an error. */
    fun map(response: SignInResponse): SignInResult.SessionReady = SignInResult.SessionReady(
        sessionId = requireNotNull(response.sessionId) { "The sign-in answer has no session id" },
        globalId = requireNotNull(response.globalId?.takeIf { it.isNotBlank() }) { "The sign-in answer has no global id" },
    )
}
