/*
 * Holds the display fields for one email row: sender, subject, snippet, a raw timestamp with its
 * preformatted text, status flags, spam domain and source account. Only hasAiDraft and isPending
 * have defaults.
 */
package app.inbox

data class EmailListItemData(
    val id: String,
    val senderName: String,
    val senderEmail: String,
    val senderInitials: String,
    val subject: String,
    val snippet: String,
    val timestamp: Long,
    val formattedTime: String,
    val category: EmailCategory,
    val isUnread: Boolean,
    val hasReply: Boolean,
    val hasAiDraft: Boolean = false,
    val isPending: Boolean = false,
    val hasAttachments: Boolean,
    val isArchived: Boolean,
    val isSpam: Boolean,
    val spamDomain: String?,
    val accountSource: String,
    val accountEmail: String,
)
