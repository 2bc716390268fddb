// Stand-in: androidx.credentials play-services controller under the library's name, with only the statics the app calls, delivering a result or error to the callback (the served library has no such public members).
package androidx.credentials.playservices.controllers.identityauth.createpublickeycredential

import androidx.credentials.CreateCredentialResponse
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.playservices.controllers.CredentialProviderController

class CredentialProviderCreatePublicKeyCredentialController :
    CredentialProviderController<CreateCredentialResponse, CreateCredentialException>() {
    companion object {
        @JvmStatic fun deliverResult(c: CredentialProviderCreatePublicKeyCredentialController, response: CreateCredentialResponse) = c.callback.onResult(response)
    }
}
