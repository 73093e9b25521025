package app.drafting

/**
 * A reply written for one received email; reasoning says which source wrote it.
 */
data class ReplyDraft(
    val originalEmailId: String,
    val subject: String,
    val body: String,
    val reasoning: String
)
