package app.drafting

/**
 * Retrieved context for RAG
 */
data class RagContext(
    val relevantMessages: List<ContextMessage>,
    val motionState: String,
    val contextSummary: String
)
