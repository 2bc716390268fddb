// Stand-in: androidx.credentials play-services controller under the library's name, with only the R8-named statics the app calls (the served library has no such public members).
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
