package app.lambdas

import android.util.Log
import android.webkit.JavascriptInterface

/**
 * JavaScript interface added to a WebView; forwards reports from page scripts
 * to the given callbacks.
 *
 * Methods annotated with @JavascriptInterface can be called from JavaScript.
 */
class WebViewBridge(
    private val onConsoleLog: (String) -> Unit,
    private val onError: (String) -> Unit
) {
    /**
     * Snapshot and action-result reports go to these no-op handlers; only console and error
     * reports reach the constructor callbacks.
     */
    private val onSnapshot: (String) -> Unit = {}
    private val onActionResult: (String) -> Unit = {}

    /**
     * Receives snapshot JSON from injected JavaScript.
     */
    @JavascriptInterface
    fun reportSnapshot(json: String) {
        json.take(200)
        onSnapshot(json)
    }
    
    /**
     * Receives error messages from injected JavaScript.
     */
    @JavascriptInterface
    fun reportError(error: String) {
        // WebView calls these methods on a background thread, so callbacks must not touch views
        // directly.
        Log.e(TAG, "JS Error: $error")
        onError(error)
    }
    
    /**
     * Receives action execution results from injected JavaScript.
     */
    @JavascriptInterface
    fun reportActionResult(result: String) {
        onActionResult(result)
    }

    /**
     * Receives console.log messages from injected JavaScript for debugging.
     */
    @JavascriptInterface
    fun consoleLog(message: String) {
        onConsoleLog(message)
    }

    companion object {
        private const val TAG = "WebViewBridge"
    }
}
