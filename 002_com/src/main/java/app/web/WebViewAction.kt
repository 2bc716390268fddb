package app.web

import android.webkit.WebView

/** Opens [url] in [webView] when performed. */
class WebViewAction(private val webView: WebView, private val url: String) {
    fun perform() {
        webView.loadUrl(url)
    }
}
