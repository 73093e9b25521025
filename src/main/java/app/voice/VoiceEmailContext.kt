/*
 * Immutable email details; summary, thread and message ids may be null.
 */
package app.voice

data class VoiceEmailContext(
    val emailId: String,
    val from: String,
    val subject: String,
    val summary: String?,
    val threadId: String?,
    val messageId: String?
)
