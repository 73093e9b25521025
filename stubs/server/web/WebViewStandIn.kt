// Stands in for the WebView's page loading (Chromium's network stack, which Robolectric's WebView
// does not have): after loadUrl returns, the page is fetched with a GET on the main thread, as the
// browser would, and reported started and finished to the WebViewClient, with the page's <title>;
// pages are fetched only from this machine (127.0.0.1 / localhost), others are recorded but not
// fetched. No script runs. Tests only (register ShadowPageLoadingWebView in @Config(shadows)).
package web

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView
import java.net.HttpURLConnection
import java.net.URL

@Implements(WebView::class)
class ShadowPageLoadingWebView : ShadowWebView() {
    @RealObject
    private lateinit var realView: WebView
    private var pageTitle: String? = null

    @Implementation
    override fun loadUrl(url: String) {
        super.loadUrl(url)
        // As in a browser, the load runs after loadUrl returns.
        Handler(Looper.getMainLooper()).post { load(url) }
    }

    private fun load(url: String) {
        val client = webViewClient
        client?.onPageStarted(realView, url, null)
        val host = runCatching { URL(url).host }.getOrNull()
        if (host == "127.0.0.1" || host == "localhost") {
            val connection = URL(url).openConnection() as HttpURLConnection
            val page = try {
                connection.inputStream.bufferedReader().use { it.readText() }
            } catch (e: Exception) {
                ""
            } finally {
                connection.disconnect()
            }
            pageTitle = Regex("<title>(.*?)</title>", RegexOption.IGNORE_CASE).find(page)?.groupValues?.get(1)
        }
        client?.onPageFinished(realView, url)
    }

    @Implementation
    override fun getTitle(): String? = pageTitle
}
