/*
 * Turns a parameter map into one call on the browser controller. execute reads the required
 * "action" string, picks the matching controller method and returns that method's result as the
 * tool result. Missing required parameters and unknown actions yield an ErrorResult and never
 * reach the controller. The tool is registered as "browser" and always reports itself enabled.
 */
package ai.tools

import android.content.Context
import app.drafting.BrowserController

class BrowserTool(context: Context, private val browserService: BrowserController) : Tool {

    companion object {
        private const val NAME = "browser"
    }

    override val name: String = NAME

    override fun isEnabled(): Boolean = true

    override suspend fun execute(params: Map<String, Any?>): ToolResult {
        // `as? String` treats a value of another type, such as the number 5, the same as an absent
        // key instead of throwing.
        val action = params["action"] as? String
            ?: return ErrorResult("Missing 'action' parameter")

        // Action names match exactly and case-sensitively, so "Navigate" falls through to the
        // unknown-action error.
        return when (action) {
            "navigate" -> {
                val url = params["url"] as? String
                    ?: return ErrorResult("Missing 'url' parameter for navigate action")

                // Ensure URL has protocol
                val finalUrl = if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    "https://$url"
                } else {
                    url
                }

                browserService.navigate(finalUrl)
            }

            "click" -> {
                val ref = params["ref"] as? String
                    ?: return ErrorResult("Missing 'ref' parameter for click action. Use snapshot first to get element refs.")

                browserService.click(ref)
            }

            "type" -> {
                val ref = params["ref"] as? String
                    ?: return ErrorResult("Missing 'ref' parameter for type action")
                // ref is checked before text, so with both missing only the ref error is reported.
                val text = params["text"] as? String
                    ?: return ErrorResult("Missing 'text' parameter for type action")

                browserService.type(ref, text)
            }

            "scroll" -> {
                val direction = params["ref"] as? String
                    ?: return ErrorResult("Missing 'ref' parameter for scroll action")

                browserService.scroll(direction)
            }

            "snapshot" -> browserService.snapshot()

            "back" -> browserService.back()

            "forward" -> browserService.forward()

            "refresh" -> browserService.refresh()

            "show_overlay" -> browserService.showOverlay()

            "hide_overlay" -> browserService.hideOverlay()

            else -> ErrorResult("Unknown action: $action. Valid actions: navigate, click, type, scroll, snapshot, back, forward, refresh, show_overlay, hide_overlay")
        }
    }
}
