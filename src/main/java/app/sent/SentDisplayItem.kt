/*
 * One sent-list row, built either from a synced message or from an app-sent record.
 */
package app.sent

data class SentDisplayItem(
    val id: String,
    val toAddress: String,
    val subject: String,
    val snippet: String,
    val timestamp: Long,
    val wasAiGenerated: Boolean,
    val isReply: Boolean,
    val inReplyTo: String?,
    val threadId: String?,
    val fromGmailSync: Boolean,
    val appSentId: Long?
)
