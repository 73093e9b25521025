/*
 * Wraps a tool's result map with its creation time in epoch milliseconds.
 */
package ai.tools

data class SuccessResult(val data: Map<String, Any?>, val timestamp: Long = System.currentTimeMillis()) : ToolResult() {
    override fun toString(): String = "Success(data=$data, timestamp=$timestamp)"
}
