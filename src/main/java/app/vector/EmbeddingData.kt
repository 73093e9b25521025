package app.vector

/**
 * Represents a stored embedding with metadata.
 */
data class EmbeddingData(
    val messageId: Long,
    val conversationId: String,
    val content: String,
    val role: String,
    val timestamp: Long,
    val motionState: String?,
    val embeddingBlob: ByteArray
)
