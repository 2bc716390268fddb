package app.chat

import android.util.Base64
import android.util.Log
import com.clerk.api.network.serialization.successOrNull
import com.clerk.api.session.GetTokenOptions
import com.clerk.api.session.Session
import com.clerk.api.session.fetchToken
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import model.SignInResult
import org.json.JSONObject

class GlobalIdPoller(private val session: Session) {
    
    /**
     * Polls the session token every [pollIntervalMs] for up to [maxAttempts] times,
     * waiting for the global_id claim to appear in the JWT.
     * Emits SessionReady as soon as global_id is found, or PollTimeout if still absent.
     */
    suspend fun poll(collector: FlowCollector<SignInResult>) {
        val pollIntervalMs = 1_500L
        val maxAttempts = 40

        // 40 attempts with a 1.5 s delay after each miss, so PollTimeout comes after about 60 s
        // (40 × 1500 ms).
        for (i in 0 until maxAttempts) {
            val options = GetTokenOptions("ballys-ctv")
            val jwt = session.fetchToken(options).successOrNull()?.jwt
            // A missing token, a JWT without exactly three parts, bad Base64 or JSON, or a blank
            // claim all give null, so the loop retries instead of failing.
            val globalId = jwt
                ?.split(".")
                ?.takeIf { it.size == 3 }
                ?.let { parts ->
                    runCatching {
                        // The JWT payload is base64url without padding, hence these flags.
                        val json = String(
                            Base64.decode(
                                parts[1],
                                Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
                            )
                        )
                        JSONObject(json).optString("https://ballylive.com/global_id")
                    }.getOrNull()
                }
                ?.takeIf { it.isNotBlank() }

            if (globalId != null) {
                collector.emit(SignInResult.SessionReady(sessionId = session.id, globalId = globalId))
                // Return at once so only one result is ever emitted.
                return
            }

            if (i == 0) {
                // Only reads the session id on the first attempt
                session.id
            }

            delay(pollIntervalMs)
        }

        Log.e(
            "TvAuth",
            "globalId not received after polling — session exists but treating as unauthenticated"
        )
        collector.emit(SignInResult.PollTimeout("global_id_timeout"))
    }
}
