package app.voice2

/**
 * Compressed form of an email.
 */
data class CompressedEmail(
    val from: String,
    val date: String,
    val subject: String,
    val keyPoints: List<String>,
    val attachmentNames: List<String>
)
