/*
 * Acts as a function whose behaviour is chosen by kind. Kind 0 builds a configured WebView from a
 * Context, and any other kind takes an HTML string. Both branches store their result in
 * stateHolder and pass data on to callback.
 */
package app.compose

import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.MutableState

class ComposeWebViewLambda(
    private val callback: (Any?) -> Any?,
    private val stateHolder: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(ctx0: Any?): Any? = when (kind) {
        0 -> {
            val ctx = ctx0 as Context
            WebView(ctx).apply {
                settings.javaScriptEnabled = true
                settings.useWideViewPort = true
                settings.loadWithOverviewMode = false
                settings.builtInZoomControls = true
                settings.displayZoomControls = false
                settings.domStorageEnabled = true
                setBackgroundColor(android.graphics.Color.WHITE)
                // Page JavaScript reaches this bridge as AndroidInterface. Each base64 HTML string
                // it sends goes straight to callback.
                addJavascriptInterface(HtmlSaveBridge { base64Html ->
                    callback(base64Html)
                }, "AndroidInterface")
                // StateHolder holds a WebView here but a String in the other branch, which is why
                // it is typed Any?.
                stateHolder.value = this
            }
        }
        else -> {
            val html = ctx0 as String
            stateHolder.value = html
            callback(html)
            // Returns Unit rather than the callback's result.
            Unit
        }
    }
}
