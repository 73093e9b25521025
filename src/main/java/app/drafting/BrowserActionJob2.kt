/*
 * Runs one of three page actions on the controller's current WebView, chosen by kind: 0 clicks, 1
 * navigates, and any other value scrolls. Each action takes the WebView from the controller's weak
 * reference, starts a script or a URL load, waits a fixed time, and returns a fixed SuccessResult;
 * nothing is read back from the page. Navigation also writes the new URL and a loading flag into
 * the controller's state flow.
 */
package app.drafting

class BrowserActionJob2(
    private val kind: Int, // 0=click, 1=navigate, 2=scroll
    private val controller: app.drafting.BrowserController,
    private val selector: String,
) {
    /**
     * Any kind other than 0 or 1, for example 5, falls through to scroll.
     */
    suspend fun invoke(): ai.tools.ToolResult = when (kind) {
        0 -> click()
        1 -> navigate()
        else -> scroll()
    }

    private suspend fun click(): ai.tools.ToolResult {
        // The reference is weak, so a WebView that was never set, or has been garbage-collected,
        // gives an error result rather than an exception.
        val webView = controller.webViewRef?.get()
            ?: return ai.tools.ErrorResult("Browser not active")

        return try {
            // The ref is quoted as a JS string literal so it cannot break out of the call
            webView.evaluateJavascript(
                "RAI.performAction('click', ${org.json.JSONObject.quote(selector)}, {})",
                { }
            )
            // evaluateJavascript returns at once and the empty callback ignores the script's
            // value, so this one-second pause is the only wait before the click is reported as
            // completed.
            kotlinx.coroutines.delay(1000)

            ai.tools.SuccessResult(
                data = mapOf(
                    "action" to "click",
                    "ref" to selector,
                    "status" to "completed"
                )
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            // Cancellation is itself an Exception, so it is rethrown here; otherwise the general
            // catch below would turn a cancelled delay into an ErrorResult.
            throw e
        } catch (e: Exception) {
            android.util.Log.e("BrowserAutomation", "Click failed", e)
            ai.tools.ErrorResult("Click failed: ${e.message}")
        }
    }

    private suspend fun navigate(): ai.tools.ToolResult {
        val webView = controller.webViewRef?.get()
            ?: return ai.tools.ErrorResult("Browser not active. Please open the browser first.")

        return try {
            // For navigation the selector is the URL itself.
            webView.loadUrl(selector)
            controller.stateFlow.value = controller.stateFlow.value.copy(url = selector, isLoading = true)
            kotlinx.coroutines.delay(2000) // Wait for navigation

            // Status is loading, not completed, because this returns after a fixed two-second wait
            // rather than when the page finishes loading.
            ai.tools.SuccessResult(
                data = mapOf(
                    "action" to "navigate",
                    "url" to selector,
                    "status" to "loading"
                )
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            android.util.Log.e("BrowserAutomation", "Navigation failed", e)
            ai.tools.ErrorResult("Navigation failed: ${e.message}")
        }
    }

    private suspend fun scroll(): ai.tools.ToolResult {
        val webView = controller.webViewRef?.get()
            ?: return ai.tools.ErrorResult("Browser not active")

        return try {
            // The ref is quoted as a JS string literal so it cannot break out of the call
            webView.evaluateJavascript(
                "RAI.performAction('scroll', ${org.json.JSONObject.quote(selector)}, {})",
                { }
            )
            kotlinx.coroutines.delay(500)

            ai.tools.SuccessResult(
                data = mapOf(
                    "action" to "scroll",
                    "ref" to selector,
                    "status" to "completed"
                )
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            android.util.Log.e("BrowserAutomation", "Scroll failed", e)
            ai.tools.ErrorResult("Scroll failed: ${e.message}")
        }
    }
}
