// Stand-in: androidx.credentials play-services controller under the library's name, with only the R8-named statics the app calls (the served library has no such public members).
package androidx.credentials.playservices.controllers.identityauth.getsigninintent

import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.playservices.controllers.CredentialProviderController
import kotlin.jvm.internal.Ref

class CredentialProviderGetSignInIntentController : CredentialProviderController<GetCredentialResponse, GetCredentialException>() {
    companion object {
        @JvmStatic fun j(c: CredentialProviderGetSignInIntentController, response: GetCredentialResponse) = c.callback.onResult(response)

        /** The error is the one held in [error]'s slot. */
        @JvmStatic fun q(c: CredentialProviderGetSignInIntentController, error: Ref.ObjectRef<*>) = c.callback.onError(error.element as GetCredentialException)
    }
}
