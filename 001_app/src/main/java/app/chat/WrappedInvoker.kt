package app.chat

import kotlinx.coroutines.CoroutineScope

/**
 * Lets a suspend block be called with a scope argument and returns its result.
 */
class WrappedInvoker<R>(private val inner: suspend () -> R) {
    // The scope is not used; the wrapped block is run as is.
    suspend operator fun invoke(scope: CoroutineScope): R = inner()
}
