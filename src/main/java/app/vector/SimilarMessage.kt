package app.vector

/**
 * Represents a similar message returned from vector search.
 */
data class SimilarMessage(
    val messageId: Long,
    val conversationId: String,
    val content: String,
    val role: String,
    val timestamp: Long,
    val distance: Float,
    val motionState: String?
)
