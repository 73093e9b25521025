package ai.tools

/**
 * Outcome of a tool run: [SuccessResult], [ErrorResult] or [NotAvailableResult]. Only an error
 * carries a code.
 */
sealed class ToolResult {
    open val code: String? get() = null
}
