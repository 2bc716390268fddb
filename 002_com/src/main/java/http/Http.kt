package http

/** OkHttp's request and response under the app's names. */
typealias HttpRequest = okhttp3.Request
typealias HttpResponse = okhttp3.Response
