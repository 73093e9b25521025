/*
 * Runs one browser action, chosen by a numeric id, against the WebView held by a BrowserController
 * and reports the outcome as a ToolResult. run dispatches to back, forward, refresh or snapshot.
 * Each of these first fetches the WebView through the controller's reference and returns an error
 * result if there is none. Snapshot writes its parsed result back into the controller, and
 * coroutine cancellation is rethrown rather than reported.
 */
package app.drafting

import ai.tools.ErrorResult
import ai.tools.SuccessResult
import ai.tools.ToolResult
import android.util.Log
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

class BrowserActionJob(
    private val browser: BrowserController,
    private val actionId: Int,
) {
    suspend fun run(): ToolResult {
        // Ids 0, 1 and 2 pick back, forward and refresh; any other value, including negatives,
        // falls through to snapshot.
        return when (actionId) {
            0 -> back()
            1 -> forward()
            2 -> refresh()
            else -> snapshot()
        }
    }

    private suspend fun back(): ToolResult {
        val webView = browser.webViewRef?.get()
            ?: return ErrorResult("Browser not active")

        return try {
            if (webView.canGoBack()) {
                webView.goBack()
                // A fixed one-second pause follows the navigation call, and success is reported
                // without checking that the new page finished loading.
                kotlinx.coroutines.delay(1000)
                SuccessResult(mapOf(
                    "action" to "back",
                    "status" to "completed"
                ))
            } else {
                ErrorResult("Cannot go back - no history")
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("BrowserAutomation", "Back failed", e)
            ErrorResult("Back failed: ${e.message}")
        }
    }

    private suspend fun forward(): ToolResult {
        val webView = browser.webViewRef?.get()
            ?: return ErrorResult("Browser not active")

        return try {
            if (webView.canGoForward()) {
                webView.goForward()
                kotlinx.coroutines.delay(1000)
                SuccessResult(mapOf(
                    "action" to "forward",
                    "status" to "completed"
                ))
            } else {
                ErrorResult("Cannot go forward - no history")
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("BrowserAutomation", "Forward failed", e)
            ErrorResult("Forward failed: ${e.message}")
        }
    }

    private suspend fun refresh(): ToolResult {
        val webView = browser.webViewRef?.get()
            ?: return ErrorResult("Browser not active")

        return try {
            webView.reload()
            // Reload waits two seconds, longer than back or forward.
            kotlinx.coroutines.delay(2000)
            SuccessResult(mapOf(
                "action" to "refresh",
                "status" to "completed"
            ))
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("BrowserAutomation", "Refresh failed", e)
            ErrorResult("Refresh failed: ${e.message}")
        }
    }

    private suspend fun snapshot(): ToolResult {
        val webView = browser.webViewRef?.get()
            ?: return ErrorResult("Browser not active")

        return try {
            val deferred = CompletableDeferred<String?>()

            // Call the snapshot script
            webView.evaluateJavascript("JSON.stringify(RAI.captureSnapshot())") { result ->
                deferred.complete(result)
            }

            // The script callback may never fire; after 5000 ms this yields null and the action
            // reports a timeout.
            val snapshotJson = withTimeoutOrNull(5000) { deferred.await() }
                ?: return ErrorResult("Snapshot timed out")

            // Unwrap JSON string (double-encoded)
            val unwrapped = snapshotJson.trim().removeSurrounding("\"")
                .replace("\\\"", "\"").replace("\\\\", "\\")

            if (unwrapped == "null" || unwrapped.isEmpty()) {
                return ErrorResult("Failed to capture snapshot - page may not be loaded")
            }

            try {
                val snapshot = browser.parseSnapshot(unwrapped)

                browser.snapshot = snapshot
                // The field and the state flow get the same snapshot, so observers of the flow see
                // the update.
                browser.stateFlow.value = browser.stateFlow.value.copy(currentSnapshot = snapshot)

                // Only the first 50 elements go into the text, each name cut to 50 characters,
                // e.g. [e3] input type=textbox text="Search"; elementCount still reports the full
                // list size.
                val elementsDesc = snapshot.elements.take(50).joinToString(separator = "\n") { elem ->
                    "[${elem.ref}] ${elem.tag}${elem.role?.let { " type=$it" } ?: ""} text=\"${elem.name.orEmpty().take(50)}\""
                }

                SuccessResult(mapOf(
                    "action" to "snapshot",
                    "url" to snapshot.url,
                    "title" to snapshot.title,
                    "elementCount" to snapshot.elements.size,
                    "elements" to elementsDesc
                ))
            } catch (e: Exception) {
                // Parse errors are caught here so that the log carries the full unwrapped payload.
                Log.e("BrowserAutomation", "Failed to parse snapshot: $unwrapped", e)
                ErrorResult("Failed to parse snapshot: ${e.message}")
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("BrowserAutomation", "Snapshot failed", e)
            ErrorResult("Snapshot failed: ${e.message}")
        }
    }
}
