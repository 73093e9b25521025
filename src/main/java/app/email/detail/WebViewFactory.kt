/*
 * Supplies a WebView for url, either handing back the existing view when it was made for the same
 * url or building a new one with file, content and DOM storage access turned off. Both paths
 * record the view in webViewCache under url; reuse always sets webViewHolder, while creation does
 * so only when retainView is true. htmlState and loadedState carry the outcome to the caller:
 * reuse sets one of them, creation sets htmlState after loading htmlData.
 */
package app.email.detail

import android.content.Context
import android.graphics.Color
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.lambdas.BrowserWebViewClient
import app.ui.compose.ActionDispatcher

class WebViewFactory(
    private val url: String,
    private val htmlData: String?,
    private val linkHandler: (String) -> Unit,
    private val webViewCache: MutableMap<String, WebView>,
    private val webViewState: MutableState<WebView?>,
    private val currentUrlState: MutableState<String?>,
    private val htmlState: MutableState<String?>,
    private val loadedState: MutableState<Boolean>,
    private val webViewHolder: MutableState<WebView?>,
    private val retainView: Boolean,
    private val blockImagesState: State<Boolean>,
    private val bridgeHandler: h1.w_2
) : (Context) -> WebView {
    override fun invoke(ctx: Context): WebView {
        // 1. REUSE MAIN INSTANCE
        // Only if it was created for the same URL.
        val existing = webViewState.value
        // A null view or a changed url falls through to creation, so a view made for url A is not
        // reused when url is B.
        if (existing != null && url == currentUrlState.value) {
            if (htmlData != null) htmlState.value = htmlData else loadedState.value = true
            // The client is replaced so links go to the current linkHandler rather than the one
            // captured when the view was made.
            existing.webViewClient = BrowserWebViewClient(linkHandler)
            webViewCache[url] = existing
            webViewHolder.value = existing
            return existing
        }

        // 2. CREATION
        val webView = WebView(ctx).apply {
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            
            settings.apply {
                javaScriptEnabled = false
                allowFileAccess = false
                allowContentAccess = false
                domStorageEnabled = false
                loadsImagesAutomatically = true
                // Image blocking is read once here; later changes to blockImagesState do not reach
                // a view built earlier.
                blockNetworkImage = blockImagesState.value
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                
                // Allow wide content to be scaled down and scroll
                useWideViewPort = true
                loadWithOverviewMode = true
                
                // Zoom support
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false // Hide the +/- buttons
                layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            }
            
            // Interaction & Scrolling
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            isNestedScrollingEnabled = false
            
            setBackgroundColor(Color.TRANSPARENT)
            webViewClient = BrowserWebViewClient(linkHandler)
            // The bridge is registered as AndroidBridge with a dispatcher that carries url, tying
            // its messages to this url.
            addJavascriptInterface(WebHeightBridge(ActionDispatcher(13, bridgeHandler, url)), "AndroidBridge")

            if (htmlData != null) {
                loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null)
                htmlState.value = htmlData
            }
            
            webViewCache[url] = this
            if (retainView) webViewHolder.value = this
        }
        return webView
    }
}
