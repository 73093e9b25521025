package app.compose

import android.webkit.JavascriptInterface

class HtmlSaveBridge(val callback: (String) -> Unit) {
    /**
     * WebView calls this from JavaScript on a background thread, not the main thread.
     */
    @JavascriptInterface
    fun saveHtml(html: String) {
        callback(html)
    }
}
