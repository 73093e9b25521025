/*
 * Immutable value pairing an email id with the flags openReply and requestAiDraft.
 */
package app.di

data class NotificationNavigation(
    val emailId: String,
    val openReply: Boolean,
    val requestAiDraft: Boolean
)
