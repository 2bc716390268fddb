// Stand-in for the video-player SDK's request media types (not served by any registry).
package com.valsafen.android.api.network.http

/** What a request fetches, so that interceptors can tell requests apart. */
enum class RequestMediaType { IMAGE }
