package app.drafting

/**
 * Completion result
 */
data class CompletionResult(
    val text: String,
    val subject: String?,
    val reasoning: String
)
