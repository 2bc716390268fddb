package androidx.credentials.playservices.controllers.identityauth.createpublickeycredential

import androidx.credentials.CreateCredentialResponse
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.playservices.controllers.CredentialProviderController

class CredentialProviderCreatePublicKeyCredentialController :
    CredentialProviderController<CreateCredentialResponse, CreateCredentialException>() {
    companion object {
        @JvmStatic fun e(c: CredentialProviderCreatePublicKeyCredentialController, response: CreateCredentialResponse) = c.callback.onResult(response)
    }
}
