package app.drafting

/**
 * Pending email with its sending account
 */
data class PendingEmail(
    val to: String,
    val cc: String,
    val bcc: String,
    val subject: String,
    val body: String,
    val attachments: List<app.compose.AttachmentInfo>,
    val accountId: String,
    val accountEmail: String,
    val accountProvider: app.attachment.ProtocolType,
    val isGmail: Boolean
)
