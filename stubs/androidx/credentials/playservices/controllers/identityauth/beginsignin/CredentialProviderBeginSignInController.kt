// Stand-in: androidx.credentials play-services controller under the library's name, with only the R8-named statics the app calls (the served library has no such public members).
package androidx.credentials.playservices.controllers.identityauth.beginsignin

import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.playservices.controllers.CredentialProviderController
import kotlin.jvm.internal.Ref

class CredentialProviderBeginSignInController : CredentialProviderController<GetCredentialResponse, GetCredentialException>() {
    companion object {
        @JvmStatic fun h(c: CredentialProviderBeginSignInController, response: GetCredentialResponse) = c.callback.onResult(response)

        /** The error is the one held in [error]'s slot. */
        @JvmStatic fun o(c: CredentialProviderBeginSignInController, error: Ref.ObjectRef<*>) = c.callback.onError(error.element as GetCredentialException)

        @JvmStatic fun f(c: CredentialProviderBeginSignInController, error: GetCredentialUnknownException) = c.callback.onError(error)
    }
}
