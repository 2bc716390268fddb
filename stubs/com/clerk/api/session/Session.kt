// Stand-in for the hosted sign-in SDK's session (com.clerk.api, which no reachable registry serves): a session
// with an id whose tokens are made here, carrying the user's claims; only the members the app calls.
package com.clerk.api.session

import com.clerk.api.network.model.token.TokenResource
import com.clerk.api.network.serialization.ClerkResult
import java.util.Base64
import org.json.JSONObject

/** A signed-in session of user [userId]; [claims] gives the user's claims as they are now. */
class Session(val id: String, internal val userId: String, internal val claims: () -> Map<String, Any?>)

/** Which token to make: [template] names a token template (this stand-in makes the same token for any). */
class GetTokenOptions(val template: String? = null)

/** A fresh session token: an unsigned JWT whose payload holds the session id, the user id and the user's claims. */
suspend fun Session.fetchToken(options: GetTokenOptions = GetTokenOptions()): ClerkResult<TokenResource, Nothing> {
    val payload = JSONObject(claims()).put("sid", id).put("sub", userId).put("iat", System.currentTimeMillis() / 1000)
    val encoder = Base64.getUrlEncoder().withoutPadding()
    fun part(json: JSONObject) = encoder.encodeToString(json.toString().toByteArray())
    return ClerkResult.Success(TokenResource(part(JSONObject().put("alg", "none").put("typ", "JWT")) + "." + part(payload) + "."))
}
