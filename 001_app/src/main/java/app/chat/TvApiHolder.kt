/*
 * Holds one ApiService in a public property that callers can share.
 */
package app.chat

import app.api.ApiService

class TvApiHolder(val api: ApiService)
