// Stand-in: androidx.credentials play-services controller under the library's name, with only the statics the app calls, delivering a result or error to the callback (the served library has no such public members).
package androidx.credentials.playservices.controllers.identityauth.createpassword

import androidx.credentials.CreateCredentialResponse
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.playservices.controllers.CredentialProviderController

class CredentialProviderCreatePasswordController : CredentialProviderController<CreateCredentialResponse, CreateCredentialException>() {
    companion object {
        @JvmStatic fun deliverResult(c: CredentialProviderCreatePasswordController, response: CreateCredentialResponse) = c.callback.onResult(response)

        @JvmStatic fun deliverError(c: CredentialProviderCreatePasswordController, error: CreateCredentialException) = c.callback.onError(error)
    }
}
