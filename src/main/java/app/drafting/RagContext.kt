package app.drafting

/**
 * Retrieved context for RAG
 */
data class RAGContext(
    val relevantMessages: List<ContextMessage>,
    val motionState: String,
    val contextSummary: String
)
