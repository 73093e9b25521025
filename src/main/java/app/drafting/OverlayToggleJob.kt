/*
 * Shows or hides the overlay drawn by the page script, chosen by kind: 0 hides and any other value
 * shows. Showing passes the elements of the controller's cached snapshot into the script call, so
 * a snapshot must be set first. Each path sets the showOverlay flag in the controller's state only
 * if the script call did not throw.
 */
package app.drafting

class OverlayToggleJob(
    private val kind: Int, // 0=hide, 1=show
    private val controller: app.drafting.BrowserController,
) {
    suspend fun invoke(): ai.tools.ToolResult = when (kind) {
        0 -> hideOverlay()
        else -> showOverlay()
    }

    private fun hideOverlay(): ai.tools.ToolResult {
        val webView = controller.webViewRef?.get()
            ?: return ai.tools.ErrorResult("Browser not active")

        return try {
            webView.evaluateJavascript(
                "RAI.hideOverlay()",
                { }
            )
            controller.stateFlow.value = controller.stateFlow.value.copy(showOverlay = false)

            ai.tools.SuccessResult(
                data = mapOf(
                    "action" to "hideOverlay",
                    "status" to "completed"
                )
            )
        } catch (e: Exception) {
            android.util.Log.e("BrowserAutomation", "Hide overlay failed", e)
            ai.tools.ErrorResult("Hide overlay failed: ${e.message}")
        }
    }

    private fun showOverlay(): ai.tools.ToolResult {
        val webView = controller.webViewRef?.get()
            ?: return ai.tools.ErrorResult("Browser not active")

        return try {
            // This is checked before the script runs, so without a snapshot neither the page nor
            // the state flag changes.
            val snapshot = controller.snapshot
                ?: return ai.tools.ErrorResult("No snapshot available - take a snapshot first")

            // Gson produces a JSON array, which is also a valid JavaScript literal, so it is
            // passed to the call unquoted.
            webView.evaluateJavascript(
                "RAI.showOverlay(${controller.gson.toJson(snapshot.elements)})",
                { }
            )
            controller.stateFlow.value = controller.stateFlow.value.copy(showOverlay = true)

            ai.tools.SuccessResult(
                data = mapOf(
                    "action" to "showOverlay",
                    "status" to "completed"
                )
            )
        } catch (e: Exception) {
            android.util.Log.e("BrowserAutomation", "Show overlay failed", e)
            ai.tools.ErrorResult("Show overlay failed: ${e.message}")
        }
    }
}
