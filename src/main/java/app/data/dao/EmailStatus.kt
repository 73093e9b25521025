package app.data.dao

/**
 * The local flags of one stored email, read before a synced copy replaces the row so that its
 * archive, reply, unread and spam state survive the sync.
 */
data class EmailStatus(
    val isArchived: Boolean,
    val hasReply: Boolean,
    val isUnread: Boolean,
    val isSpam: Boolean,
    val spamDomain: String?,
)
