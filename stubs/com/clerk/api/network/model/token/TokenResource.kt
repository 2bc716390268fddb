// Stand-in for the hosted sign-in SDK's token (com.clerk.api, which no reachable registry serves).
package com.clerk.api.network.model.token

/** A session token: [jwt] is the token itself. */
data class TokenResource(val jwt: String)
