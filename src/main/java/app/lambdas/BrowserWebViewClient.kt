/*
 * Forwards WebView page events to one of two consumers, picked by the constructor used. In mode 0,
 * page start, finish and main-frame errors update a BrowserViewModel's state, and each finished
 * page gets a script from the view model injected into it. In mode 1, links clicked in the main
 * frame open in an external app, and a lost renderer is logged, recorded in trackedObjects and
 * passed to the caller's callback. In either mode, any callback that mode doesn't handle falls
 * through to the default WebViewClient behaviour.
 */
package app.lambdas

import android.graphics.Bitmap
import android.util.Log
import android.webkit.RenderProcessGoneDetail
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixrovio.raiemail.ui.browser.BrowserViewModel
import android.content.Intent
import app.email.detail.trackedObjects

internal class BrowserWebViewClient : WebViewClient {

    /**
     * Set only by the constructors: 0 for the view-model constructor and 1 for the callback
     * constructor.
     */
    private val mode: Int
    /**
     * Holds a BrowserViewModel in mode 0 and a (WebView) -> Unit in mode 1; every cast below
     * relies on mode matching what was stored here.
     */
    private val viewModel: Any

    constructor(viewModel: BrowserViewModel) : super() {
        this.mode = 0
        this.viewModel = viewModel
    }

    constructor(onRenderProcessGone: (WebView) -> Unit) : super() {
        this.mode = 1
        this.viewModel = onRenderProcessGone
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        when (this.mode) {
            0 -> {
                super.onPageFinished(view, url)
                val viewModel = this.viewModel as BrowserViewModel
                // A null view gives a null title and false for both navigation flags, so the state
                // is still marked as no longer loading.
                viewModel.updateState(
                    url = url,
                    title = view?.title,
                    isLoading = false,
                    canGoBack = view?.canGoBack() ?: false,
                    canGoForward = view?.canGoForward() ?: false
                )
                // Script injection runs after the state update, so a failure to load or evaluate
                // the script is only logged and cannot leave the state stuck in loading.
                try {
                    val script = viewModel.loadScript()
                    // ResultIgnoringCallback is a raw Java ValueCallback; it takes any value.
                    @Suppress("UNCHECKED_CAST")
                    view?.evaluateJavascript(script, ResultIgnoringCallback(0) as ValueCallback<String>)
                } catch (e: Exception) {
                    Log.e("BrowserScreen", "Failed to inject script", e)
                }
            }
            else -> super.onPageFinished(view, url)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        when (this.mode) {
            0 -> {
                // Clears any earlier error, so a message from a failed page does not outlive a new
                // navigation.
                super.onPageStarted(view, url, favicon)
                (this.viewModel as BrowserViewModel).updateState(
                    url = url,
                    isLoading = true,
                    error = null
                )
            }
            else -> super.onPageStarted(view, url, favicon)
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        when (this.mode) {
            0 -> {
                super.onReceivedError(view, request, error)
                // Failed subresources such as images or iframes are ignored; only a main-frame
                // failure ends loading and sets the message.
                if (request?.isForMainFrame == true) {
                    (this.viewModel as BrowserViewModel).updateState(
                        isLoading = false,
                        error = "Failed to load: ${error?.description}"
                    )
                }
            }
            else -> super.onReceivedError(view, request, error)
        }
    }

    override fun onRenderProcessGone(
        view: WebView?,
        detail: RenderProcessGoneDetail?
    ): Boolean {
        when (this.mode) {
            1 -> {
                Log.e(
                    "EmailDetailScreen",
                    "WebView renderer gone (crashed or killed for memory), dropping this WebView"
                )
                // view!! throws if the platform passes a null view; the callback then receives the
                // same instance.
                trackedObjects.add(view!!)
                @Suppress("UNCHECKED_CAST")
                (this.viewModel as (WebView) -> Unit).invoke(view)
                // Returning true reports the crash as handled, so Android does not kill the app
                // process; the WebView must not be used again after this.
                return true
            }
            else -> return super.onRenderProcessGone(view, detail)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        when (this.mode) {
            1 -> {
                // Subframe navigations return false and load inside the WebView as usual.
                if (!request!!.isForMainFrame) return false
                try {
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the WebView's
                    // context is not an Activity.
                    val intent = Intent(Intent.ACTION_VIEW, request.url)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    view!!.context.startActivity(intent)
                } catch (e: Exception) {
                    Log.w("EmailDetailScreen", "No app to open link: ${request.url}", e)
                }
                // Returns true even when no app could open the link, so the WebView never loads
                // the main-frame URL itself.
                return true
            }
            else -> return super.shouldOverrideUrlLoading(view, request)
        }
    }
}
