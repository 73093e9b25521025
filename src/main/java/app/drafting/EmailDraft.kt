/*
 * Value holder for one generated reply draft with confidence and reasoning text.
 */
package app.drafting

data class EmailDraft(
    val emailId: String,
    val subject: String,
    val draftBody: String,
    val confidence: Float,
    val reasoning: String
)
