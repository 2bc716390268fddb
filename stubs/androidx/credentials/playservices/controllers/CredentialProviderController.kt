// Stand-in: androidx.credentials play-services controller under the library's name, with only the statics the app calls, delivering a result or error to the callback (the served library has no such public members).
package androidx.credentials.playservices.controllers

import androidx.credentials.CredentialManagerCallback

/**
 * The base of the Play Services credential controllers as the app calls them: their statics (merged
 * result lambdas) hand an outcome to [callback].
 */
abstract class CredentialProviderController<R : Any, E : Any> {
    lateinit var callback: CredentialManagerCallback<R, E>
}
