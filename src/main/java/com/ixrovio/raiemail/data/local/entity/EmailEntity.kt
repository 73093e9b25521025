package com.ixrovio.raiemail.data.local.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The composite thread/date index can serve queries that filter by threadId and sort by dateEpoch.
 */
@Entity(
    tableName = "emails",
    indices = [
        Index("threadId"),
        Index("dateEpoch"),
        Index("threadId", "dateEpoch", name = "idx_emails_thread_date"),
        Index("isUnread"),
        Index("isArchived"),
        Index("isSpam"),
        Index("isStarred"),
        Index("messageIdHeader"),
        Index("spamDomain")
    ]
)
data class EmailEntity(
    @PrimaryKey val id: String,
    val threadId: String,
    val fromAddress: String,
    val toAddresses: String? = null,
    val ccAddresses: String? = null,
    val subject: String,
    val dateEpoch: Long,
    val snippet: String,
    val body: String?,
    val bodyHash: String?,
    val summary: String?,
    val urgency: Double?,
    val tags: String?,
    val labels: String?,
    val messageIdHeader: String?,
    val isUnread: Boolean = false,
    val isStarred: Boolean = false,
    val hasReply: Boolean = false,
    val isArchived: Boolean = false,
    val isSpam: Boolean = false,
    val spamDomain: String? = null,
    val attachmentsJson: String? = null,
    val accountSource: String,
    val accountEmail: String,
    /** When the email was first written (epoch ms) */
    val insertedAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val embedding: ByteArray? = null
) {
    // Names the code reads for these columns (no backing fields, so Room maps none of them).
    val from: String get() = fromAddress
    val sender: String? get() = fromAddress
    val to: String? get() = toAddresses
    val cc: String? get() = ccAddresses
    val date: Long get() = dateEpoch
    val timestamp: Long get() = dateEpoch
    val provider: String get() = accountSource

    /** The body when it is HTML; there is no separate HTML column. */
    val htmlBody: String? get() = body?.takeIf { Regex("<(html|body|div|p|br|table|span|a)\\b", RegexOption.IGNORE_CASE).containsMatchIn(it) }

    val attachments: List<app.attachment.AttachmentInfo> get() = app.ui.compose2.parseAttachments(attachmentsJson)

    /** Two emails are equal when their ids are equal. */
    override fun equals(other: Any?): Boolean {
        // Equality and hash use only id, so copies differing in body, flags or the embedding bytes
        // still compare equal.
        if (this === other) return true
        // An instance of a different runtime class is never equal, even with the same id.
        if (javaClass != other?.javaClass) return false
        return id == (other as EmailEntity).id
    }

    /**
     * Hashes only id to stay consistent with equals.
     */
    override fun hashCode(): Int = id.hashCode()
}
