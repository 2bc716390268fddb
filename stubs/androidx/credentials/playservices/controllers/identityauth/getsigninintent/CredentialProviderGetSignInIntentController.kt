// Stand-in: androidx.credentials play-services controller under the library's name, with only the statics the app calls, delivering a result or error to the callback (the served library has no such public members).
package androidx.credentials.playservices.controllers.identityauth.getsigninintent

import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.playservices.controllers.CredentialProviderController
import kotlin.jvm.internal.Ref

class CredentialProviderGetSignInIntentController : CredentialProviderController<GetCredentialResponse, GetCredentialException>() {
    companion object {
        @JvmStatic fun deliverResult(c: CredentialProviderGetSignInIntentController, response: GetCredentialResponse) = c.callback.onResult(response)

        /** The error is the one held in [error]'s slot. */
        @JvmStatic fun deliverError(c: CredentialProviderGetSignInIntentController, error: Ref.ObjectRef<*>) = c.callback.onError(error.element as GetCredentialException)
    }
}
