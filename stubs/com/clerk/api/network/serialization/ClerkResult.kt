// Stand-in for the hosted sign-in SDK's call result (com.clerk.api, which no reachable registry serves).
package com.clerk.api.network.serialization

/** The outcome of a call to the sign-in service: a value or an error. */
sealed interface ClerkResult<out T, out E> {
    data class Success<T>(val value: T) : ClerkResult<T, Nothing>

    data class Failure<E>(val error: E) : ClerkResult<Nothing, E>
}

/** The value, or null when the call failed. */
fun <T> ClerkResult<T, *>.successOrNull(): T? = (this as? ClerkResult.Success<T>)?.value
