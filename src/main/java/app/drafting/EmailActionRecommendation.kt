package app.drafting

import app.pending.EmailAction

/**
 * Recommended action for an email.
 */
data class EmailActionRecommendation(
    val action: EmailAction,
    val confidence: Float,
    val reasoning: String,
    val shouldReply: Boolean = false,
    val suggestedCategory: String? = null
)
