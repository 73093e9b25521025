package app.compose

import android.webkit.JavascriptInterface
import app.ui.compose.ResultRouter

class HtmlSaveBridge(val callback: ResultRouter) {
    /**
     * WebView calls this from JavaScript on a background thread, not the main thread.
     */
    @JavascriptInterface
    fun saveHtml(html: String) {
        callback(html)
    }
}
