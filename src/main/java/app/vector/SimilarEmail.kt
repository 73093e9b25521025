package app.vector

/**
 * An e-mail returned from similarity search over email_embeddings; [distance] holds the cosine
 * similarity, higher is closer.
 */
data class SimilarEmail(
    val emailId: String,
    val fromAddress: String?,
    val subject: String,
    val snippet: String?,
    val dateEpoch: Long,
    val distance: Float
)
