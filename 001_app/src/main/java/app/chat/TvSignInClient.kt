/*
 * Signs in with a token tagged google_tv and maps the response into a Result that holds any thrown
 * error.
 */
package app.chat

import app.api.ApiService
import mapper.SignInResponseMapper

class TvSignInClient(private val api: ApiService){
    suspend fun signIn(token: String) = runCatching {
        SignInResponseMapper.map(api.signIn(token, "google_tv"))
    }
}
