/*
 * Reports that a tool result is unavailable, with a readable reason.
 */
package ai.tools

data class NotAvailableResult(val reason: String) : ToolResult() {
    override fun toString(): String = "NotAvailable(reason=$reason)"
}
