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
