// Stand-in: androidx.credentials play-services controller under the library's name, with only the R8-named statics the app calls (the served library has no such public members).
package androidx.credentials.playservices.controllers.identityauth.createpassword

import androidx.credentials.CreateCredentialResponse
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.playservices.controllers.CredentialProviderController

class CredentialProviderCreatePasswordController : CredentialProviderController<CreateCredentialResponse, CreateCredentialException>() {
    companion object {
        @JvmStatic fun f(c: CredentialProviderCreatePasswordController, response: CreateCredentialResponse) = c.callback.onResult(response)

        @JvmStatic fun m(c: CredentialProviderCreatePasswordController, error: CreateCredentialException) = c.callback.onError(error)
    }
}
