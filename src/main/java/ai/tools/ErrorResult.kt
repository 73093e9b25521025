/*
 * Carries a failure message and an optional code as a ToolResult.
 */
package ai.tools

/**
 * Error result
 */
data class ErrorResult(val message: String, override val code: String? = null) : ToolResult() {
    override fun toString(): String = "Error(message=$message, code=$code)"
}
